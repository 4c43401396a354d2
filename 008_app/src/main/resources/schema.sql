create table if not exists note (kid varchar(32) primary key, code varchar(32), enterprise_kid varchar(32), shop_kid varchar(32), title varchar(128));
