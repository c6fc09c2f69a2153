function AccidentVehicleController(detailController, homeController) {
	var me = this;
	this.titles = ['Your Vehicle', 'Other Vehicle'];
	this.kinds = {'Your Vehicle': {table: 'OwnVehicle', driver: '0 AS driverId, 0 AS isDriverOwner'},
		'Other Vehicle': {table: 'OtherVehicle', driver: 'driverId, isDriverOwner'}};
	this.getParentView = function () {
		return detailController.getVehicleView();
	};
	this.getData = function () {
		var db = homeController.accidentModel.getDb();
		var vehicles = [];
		var accidentId = Titanium.App.Properties.getInt('accident_id');
		var drivers = db.execute('SELECT COUNT(*) AS count FROM OtherVehicleDriver WHERE accidentReportId=?', accidentId);
		var count = drivers.fieldByName('count');
		drivers.close();
		for (var i = 0; i < me.titles.length; i++) {
			var kind = me.kinds[me.titles[i]];
			var rs = db.execute('SELECT *, ' + kind.driver + ' FROM ' + kind.table + ' WHERE accidentReportId=?', accidentId);
			while (rs.isValidRow()) {
				vehicles.push({title: me.titles[i], table: kind.table, id: rs.fieldByName('id'), ddlTitle: 'Select Profile', count: count,
					data: {state: rs.fieldByName('licPlateState'), licensePlate: rs.fieldByName('licPlateNo'), make: rs.fieldByName('make'), model: rs.fieldByName('model'),
						year: rs.fieldByName('vehicleYear'), insuranceProvider: rs.fieldByName('insuranceProvider'), phoneNo: rs.fieldByName('phoneNo'), policyNo: rs.fieldByName('policyNo'),
						expDate: rs.fieldByName('expDate'), profileId: rs.fieldByName('profileId'), driverId: rs.fieldByName('driverId'), isDriverOwner: rs.fieldByName('isDriverOwner')}});
				rs.next();
			}
			rs.close();
		}
		db.close();
		return vehicles;
	};
	this.add = function (title) {
		var db = homeController.accidentModel.getDb();
		db.execute('INSERT INTO ' + me.kinds[title].table + ' (accidentReportId) VALUES (?)', Titanium.App.Properties.getInt('accident_id'));
		db.close();
	};
	this.update = function (table, id, field, value) {
		var db = homeController.accidentModel.getDb();
		db.execute('UPDATE ' + table + ' SET ' + field + '=? WHERE id=?', value, id);
		db.close();
	};
	this.setProfile = function (table, id, profile) {
		var db = homeController.accidentModel.getDb();
		db.execute('UPDATE ' + table + ' SET licPlateState=?, licPlateNo=?, make=?, model=?, vehicleYear=?, insuranceProvider=?, phoneNo=?, policyNo=?, expDate=?, profileId=? WHERE id=?',
			profile.state, profile.licenseNo, profile.make, profile.model, profile.year, profile.insuranceProvider, profile.phoneNo, profile.policyNo, profile.expDate, profile.profileId, id);
		db.close();
	};
	this.remove = function (table, id) {
		var db = homeController.accidentModel.getDb();
		db.execute('DELETE FROM ' + table + ' WHERE id=?', id);
		db.close();
	};
	this.view = new AccidentVehicleView(this, homeController);
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/AccidentVehicle.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/AccidentVehicleRow.js');
