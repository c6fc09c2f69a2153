CREATE TABLE AccidentReport (
  id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  address VARCHAR,
  reportStartedOn VARCHAR,
  city VARCHAR,
  state VARCHAR
);

CREATE TABLE AccidentClaim (
  id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  accidentReportId INTEGER,
  claimNo VARCHAR,
  name VARCHAR,
  phoneNo VARCHAR,
  extension VARCHAR,
  email VARCHAR
);
