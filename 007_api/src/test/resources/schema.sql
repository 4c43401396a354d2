create table item (kid varchar(32) primary key, code varchar(32) unique, name varchar(64), enterprise_kid varchar(32));
