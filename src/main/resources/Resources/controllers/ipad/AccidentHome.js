function AccidentModel() {
	var me = this;
	this.getDb = function () {
		return Titanium.Database.install(Ti.App.SOURCE_PATH + '/db/car_butler.db', 'carbutler');
	};
	this.getHistory = function () {
		return me.getDb().execute('SELECT id, reportStartedOn, address FROM AccidentReport ORDER BY id');
	};
	this.deleteAccident = function (id) {
		var db = me.getDb();
		var tables = ['AccidentReport', 'OwnVehicle', 'OtherVehicle', 'OtherVehicleDriver', 'OtherVehiclePassenger', 'OtherPeople', 'Pedestrian'];
		for (var i = 0; i < tables.length; i++) {
			db.execute('DELETE FROM ' + tables[i] + (i == 0 ? ' WHERE id=?' : ' WHERE accidentReportId=?'), id);
		}
		db.close();
	};
	this.getAccidentData = function () {
		var db = me.getDb();
		var rs = db.execute('SELECT * FROM AccidentReport WHERE id=?', Titanium.App.Properties.getInt('accident_id'));
		var data = {};
		if (rs.isValidRow()) {
			data = {id: rs.fieldByName('id'), reportStartedOn: rs.fieldByName('reportStartedOn'), address: rs.fieldByName('address'), description: rs.fieldByName('description'), emailSent: rs.fieldByName('emailSent')};
		}
		rs.close();
		db.close();
		return data;
	};
	this.updateAccidentData = function (data) {
		var db = me.getDb();
		db.execute('UPDATE AccidentReport SET description=? WHERE id=?', data.description, Titanium.App.Properties.getInt('accident_id'));
		db.close();
	};
	this.setAccidentEmailStatus = function () {
		var db = me.getDb();
		db.execute('UPDATE AccidentReport SET emailSent=1 WHERE id=?', Titanium.App.Properties.getInt('accident_id'));
		db.close();
	};
	this.getAccidentEmailStatus = function () {
		return me.getAccidentData().emailSent == 1;
	};
	this.getEmailData = function (emailDialog) {
		var data = me.getAccidentData();
		var message = 'Date/Time: ' + data.reportStartedOn + '\nLocation: ' + data.address + '\nDescription: ' + (data.description || '') + '\n';
		var sections = [['Your Vehicle', 'OwnVehicle', ['licPlateState', 'licPlateNo', 'vehicleYear', 'make', 'model', 'insuranceProvider', 'phoneNo', 'policyNo']],
			['Other Vehicle', 'OtherVehicle', ['licPlateState', 'licPlateNo', 'vehicleYear', 'make', 'model', 'insuranceProvider', 'phoneNo', 'policyNo']],
			['Driver', 'OtherVehicleDriver', ['firstName', 'state', 'licenseNo', 'email', 'phoneNo']],
			['Passenger', 'OtherVehiclePassenger', ['firstName', 'email', 'phoneNo']],
			['Witness', 'OtherPeople', ['name', 'email', 'phoneNo']],
			['Pedestrian', 'Pedestrian', ['name', 'email', 'phoneNo']]];
		var db = me.getDb();
		for (var i = 0; i < sections.length; i++) {
			var rs = db.execute('SELECT * FROM ' + sections[i][1] + ' WHERE accidentReportId=?', data.id);
			while (rs.isValidRow()) {
				var values = [];
				for (var j = 0; j < sections[i][2].length; j++) {
					if (rs.fieldByName(sections[i][2][j])) {
						values.push(rs.fieldByName(sections[i][2][j]));
					}
				}
				message += '\n' + sections[i][0] + ': ' + values.join(', ');
				rs.next();
			}
			rs.close();
		}
		db.close();
		return message;
	};
}

function AccidentHomeController() {
	var me = this;
	this.accidentModel = new AccidentModel();
	this.googleMap = new GoogleMap();
	this.utility = new UtilityModel();
	this.historyController = new AccidentHistoryController(this, this.accidentModel);
	this.getHistoryView = function () {
		return me.historyController.view;
	};
	this.getCurrentLocation = function () {
		var db = me.accidentModel.getDb();
		var rs = db.execute('SELECT address FROM CITY');
		var location = rs.isValidRow() ? rs.fieldByName('address') : '';
		rs.close();
		db.close();
		return location;
	};
	this.getMap = function () {
		return me.googleMap.getTrafficMap(true);
	};
	this.startAccident = function (dateTime, location, reopen) {
		if (!reopen) {
			var db = me.accidentModel.getDb();
			db.execute('INSERT INTO AccidentReport (reportStartedOn, address) VALUES (?, ?)', dateTime, location);
			Titanium.App.Properties.setInt('accident_id', db.lastInsertRowId);
			db.close();
		}
		var detailController = new AccidentDetailController(me);
		detailController.view.load();
		Ti.App.ACTIVETAB.open(detailController.view.tiWindow, {animated: true});
	};
	this.getAccidentImage = function (fileName) {
		return me.utility.getImage(fileName, false, true);
	};
	this.getImagePath = function (image, id) {
		return me.getAccidentImage(id + '_' + image);
	};
	this.getProfilesList = function () {
		return new ProfileData().getAllProfiles();
	};
	this.view = new AccidentHomeView(this);
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/AccidentHome.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/ipad/AccidentHistory.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/ipad/AccidentDetail.js');
Ti.include(Ti.App.SOURCE_PATH + '/models/GoogleMap.js');
Ti.include(Ti.App.SOURCE_PATH + '/models/Utility.js');
Ti.include(Ti.App.SOURCE_PATH + '/models/ProfileData.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/ProfileList.js');
