CREATE TABLE AccidentReport (
  id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  address VARCHAR,
  reportStartedOn VARCHAR,
  city VARCHAR,
  state VARCHAR,
  description VARCHAR,
  emailSent BOOL
);

CREATE TABLE AccidentClaim (
  accidentReportId INTEGER,
  claimNo VARCHAR,
  name VARCHAR,
  phoneNo VARCHAR,
  extension VARCHAR,
  email VARCHAR
);

CREATE TABLE OwnVehicle ("id" INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , "vehicleYear" VARCHAR,"make" VARCHAR,"model" VARCHAR,"licPlateState" VARCHAR,"licPlateNo" VARCHAR,"isBusinessVehicle" BOOL,"businessName" VARCHAR,"doYouOwn" BOOL,"vin", "profileId" INTEGER,  "accidentReportId" INTEGER,  "insuranceProvider" VARCHAR, "phoneNo" VARCHAR, "policyNo" VARCHAR, "expDate" DATETIME);

CREATE TABLE OtherVehicle ("id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "vehicleYear" VARCHAR, "make" VARCHAR, "model" VARCHAR, "licPlateState" VARCHAR, "licPlateNo" VARCHAR, "profileId" INTEGER, "driverId" INTEGER, "isDriverOwner" BOOL, "accidentReportId" INTEGER, "insuranceProvider" VARCHAR, "phoneNo" VARCHAR, "policyNo" VARCHAR, "expDate" DATETIME);

CREATE TABLE OtherVehicleDriver (otherVehicleId NUMERIC, driverId NUMERIC, email VARCHAR, phoneNo VARCHAR, licenseNo VARCHAR, state VARCHAR, isDriverOwner BOOL, policyNo VARCHAR, insuranceCompany VARCHAR, lastName VARCHAR, firstName VARCHAR, accidentReportId NUMERIC, id INTEGER PRIMARY KEY);

CREATE TABLE OtherVehiclePassenger ("id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"firstName" VARCHAR,"lastName" VARCHAR,"phoneNo" VARCHAR,"email" VARCHAR,"state" VARCHAR,"licenseNo" VARCHAR,"accidentReportId" INTEGER, "otherVehicleId" INTEGER);

CREATE TABLE OtherPeople (id INTEGER PRIMARY KEY AUTOINCREMENT, accidentReportId INTEGER, name VARCHAR, email VARCHAR, phoneNo VARCHAR, state VARCHAR, licenseNo VARCHAR);

CREATE TABLE Pedestrian (id INTEGER PRIMARY KEY AUTOINCREMENT, accidentReportId INTEGER, name VARCHAR, phoneNo VARCHAR, email VARCHAR, state VARCHAR, licenseNo VARCHAR);

CREATE TABLE Version (version INTEGER PRIMARY KEY NOT NULL);
INSERT INTO Version (version) VALUES (1);

CREATE TABLE Profile ("id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"licenseImage" BLOB,"name" VARCHAR,"licenseNo" VARCHAR,"issuingState" VARCHAR,"email" VARCHAR,"phoneNo" VARCHAR,"insuranceCard" BLOB,"insurer" VARCHAR,"policyNo" VARCHAR,"licensePlate" BLOB,"vehicleYear" INTEGER,"vehicleMake" VARCHAR,"vehicleModel" VARCHAR,"VINNo" VARCHAR,"insurancePhone" VARCHAR,"effDate" DATETIME,"expDate" DATETIME,"vehicleState" VARCHAR);

CREATE TABLE ROUTE (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  `from` TEXT,
  `to` TEXT,
  name TEXT
);
