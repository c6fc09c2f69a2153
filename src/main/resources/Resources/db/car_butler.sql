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

CREATE TABLE CITY (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  name TEXT,
  lastUpdated INTEGER,
  address TEXT,
  woeid INTEGER,
  zipCode TEXT
);

CREATE TABLE WEATHER (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  city_id INTEGER,
  temperature TEXT,
  winds TEXT,
  humidity TEXT,
  pressure TEXT,
  visibility TEXT,
  condition INTEGER,
  high TEXT,
  low TEXT
);

CREATE TABLE ConditionCode (
  yahooCode INTEGER,
  text TEXT
);

CREATE TABLE ConditionImage (
  yahooCode INTEGER,
  fileName TEXT,
  locationTextColor TEXT,
  weatherTextColor TEXT
);

INSERT INTO ConditionCode (yahooCode, text) VALUES (0, 'tornado');
INSERT INTO ConditionCode (yahooCode, text) VALUES (1, 'tropical storm');
INSERT INTO ConditionCode (yahooCode, text) VALUES (2, 'hurricane');
INSERT INTO ConditionCode (yahooCode, text) VALUES (3, 'severe thunderstorms');
INSERT INTO ConditionCode (yahooCode, text) VALUES (4, 'thunderstorms');
INSERT INTO ConditionCode (yahooCode, text) VALUES (5, 'mixed rain and snow');
INSERT INTO ConditionCode (yahooCode, text) VALUES (6, 'mixed rain and sleet');
INSERT INTO ConditionCode (yahooCode, text) VALUES (7, 'mixed snow and sleet');
INSERT INTO ConditionCode (yahooCode, text) VALUES (8, 'freezing drizzle');
INSERT INTO ConditionCode (yahooCode, text) VALUES (9, 'drizzle');
INSERT INTO ConditionCode (yahooCode, text) VALUES (10, 'freezing rain');
INSERT INTO ConditionCode (yahooCode, text) VALUES (11, 'showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (12, 'showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (13, 'snow flurries');
INSERT INTO ConditionCode (yahooCode, text) VALUES (14, 'light snow showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (15, 'blowing snow');
INSERT INTO ConditionCode (yahooCode, text) VALUES (16, 'snow');
INSERT INTO ConditionCode (yahooCode, text) VALUES (17, 'hail');
INSERT INTO ConditionCode (yahooCode, text) VALUES (18, 'sleet');
INSERT INTO ConditionCode (yahooCode, text) VALUES (19, 'dust');
INSERT INTO ConditionCode (yahooCode, text) VALUES (20, 'foggy');
INSERT INTO ConditionCode (yahooCode, text) VALUES (21, 'haze');
INSERT INTO ConditionCode (yahooCode, text) VALUES (22, 'smoky');
INSERT INTO ConditionCode (yahooCode, text) VALUES (23, 'blustery');
INSERT INTO ConditionCode (yahooCode, text) VALUES (24, 'windy');
INSERT INTO ConditionCode (yahooCode, text) VALUES (25, 'cold');
INSERT INTO ConditionCode (yahooCode, text) VALUES (26, 'cloudy');
INSERT INTO ConditionCode (yahooCode, text) VALUES (27, 'mostly cloudy (night)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (28, 'mostly cloudy (day)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (29, 'partly cloudy (night)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (30, 'partly cloudy (day)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (31, 'clear (night)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (32, 'sunny');
INSERT INTO ConditionCode (yahooCode, text) VALUES (33, 'fair (night)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (34, 'fair (day)');
INSERT INTO ConditionCode (yahooCode, text) VALUES (35, 'mixed rain and hail');
INSERT INTO ConditionCode (yahooCode, text) VALUES (36, 'hot');
INSERT INTO ConditionCode (yahooCode, text) VALUES (37, 'isolated thunderstorms');
INSERT INTO ConditionCode (yahooCode, text) VALUES (38, 'scattered thunderstorms');
INSERT INTO ConditionCode (yahooCode, text) VALUES (39, 'scattered thunderstorms');
INSERT INTO ConditionCode (yahooCode, text) VALUES (40, 'scattered showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (41, 'heavy snow');
INSERT INTO ConditionCode (yahooCode, text) VALUES (42, 'scattered snow showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (43, 'heavy snow');
INSERT INTO ConditionCode (yahooCode, text) VALUES (44, 'partly cloudy');
INSERT INTO ConditionCode (yahooCode, text) VALUES (45, 'thundershowers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (46, 'snow showers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (47, 'isolated thundershowers');
INSERT INTO ConditionCode (yahooCode, text) VALUES (3200, 'not available');
