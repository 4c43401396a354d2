insert into note (kid, code, enterprise_kid, shop_kid, title) values ('n1', 'N1', 'e1', 's1', 'first'), ('n2', 'N2', 'e1', 's2', 'second'), ('n3', 'N3', 'e2', 's1', 'other');
