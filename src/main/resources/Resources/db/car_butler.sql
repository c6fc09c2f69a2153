CREATE TABLE AccidentReport (
  id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  address VARCHAR,
  reportStartedOn VARCHAR,
  city VARCHAR,
  state VARCHAR
);

CREATE TABLE AccidentClaim (
  accidentReportId INTEGER,
  claimNo VARCHAR,
  name VARCHAR,
  phoneNo VARCHAR,
  extension VARCHAR,
  email VARCHAR
);
