-- Sample data for SQLSyncSource (customer) and TransferTableSyncSource (sync_transfer).
-- H2 runs this on every connection (INIT=RUNSCRIPT), so a table is created and filled only once.

CREATE TABLE IF NOT EXISTS customer (
  id INT PRIMARY KEY,
  email VARCHAR(100) NOT NULL,
  firstname VARCHAR(50),
  lastname VARCHAR(50)
) AS SELECT * FROM (VALUES
  (1, 'anna@example.com', 'Anna', 'Berg'),
  (2, 'ben@example.com', 'Ben', 'Clark'),
  (3, 'cleo@example.com', 'Cleo', NULL));

CREATE TABLE IF NOT EXISTS sync_transfer (
  id INT PRIMARY KEY,
  email VARCHAR(100) NOT NULL,
  cmd_type VARCHAR(20) NOT NULL,
  list_name VARCHAR(50),
  new_email VARCHAR(100),
  firstname VARCHAR(50)
) AS SELECT * FROM (VALUES
  (1, 'dora@example.com', 'INSERT', NULL, NULL, 'Dora'),
  (2, 'dora@example.com', 'SUBSCRIBE', 'newsletter', NULL, NULL),
  (3, 'emil@example.com', 'INS_UPD', NULL, NULL, 'Emil'),
  (4, 'emil@example.com', 'SUBSCRIBE', 'newsletter', NULL, NULL),
  (5, 'emil@example.com', 'SUBSCRIBE', 'offers', NULL, NULL),
  (6, 'emil@example.com', 'UNSUBSCRIBE', 'newsletter', NULL, NULL),
  (7, 'dora@example.com', 'CHG_EMAIL', NULL, 'dora.new@example.com', NULL),
  (8, 'fred@example.com', 'INSERT', NULL, NULL, 'Fred'),
  (9, 'fred@example.com', 'DELETE', NULL, NULL, NULL));
