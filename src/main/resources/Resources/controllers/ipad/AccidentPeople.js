function AccidentPeopleController(detailController, homeController) {
	var me = this;
	this.titles = ['Driver', 'Passenger', 'Witness', 'Pedestrian'];
	this.kinds = {Driver: {table: 'OtherVehicleDriver', name: 'firstName', vehicle: 'otherVehicleId'},
		Passenger: {table: 'OtherVehiclePassenger', name: 'firstName', vehicle: 'otherVehicleId'},
		Witness: {table: 'OtherPeople', name: 'name', vehicle: '0'},
		Pedestrian: {table: 'Pedestrian', name: 'name', vehicle: '0'}};
	this.getParentView = function () {
		return detailController.getPeopleView();
	};
	this.getData = function () {
		var db = homeController.accidentModel.getDb();
		var people = [];
		for (var i = 0; i < me.titles.length; i++) {
			var kind = me.kinds[me.titles[i]];
			var rs = db.execute('SELECT id, ' + kind.name + ' AS name, state, licenseNo, email, phoneNo, ' + kind.vehicle + ' AS otherVehicleId FROM ' + kind.table + ' WHERE accidentReportId=?', Titanium.App.Properties.getInt('accident_id'));
			while (rs.isValidRow()) {
				people.push({title: me.titles[i], id: rs.fieldByName('id'), ddlTitle: 'Select Profile', data: {name: rs.fieldByName('name'), state: rs.fieldByName('state'),
					licenseNo: rs.fieldByName('licenseNo'), email: rs.fieldByName('email'), phoneNo: rs.fieldByName('phoneNo'), otherVehicleId: rs.fieldByName('otherVehicleId')}});
				rs.next();
			}
			rs.close();
		}
		db.close();
		return people;
	};
	this.add = function (title) {
		var db = homeController.accidentModel.getDb();
		db.execute('INSERT INTO ' + me.kinds[title].table + ' (accidentReportId) VALUES (?)', Titanium.App.Properties.getInt('accident_id'));
		db.close();
	};
	this.update = function (title, id, field, value) {
		var db = homeController.accidentModel.getDb();
		db.execute('UPDATE ' + me.kinds[title].table + ' SET ' + (field == 'name' ? me.kinds[title].name : field) + '=? WHERE id=?', value, id);
		db.close();
	};
	this.setProfile = function (title, id, profile) {
		me.update(title, id, 'name', profile.profileName);
	};
	this.remove = function (title, id) {
		var db = homeController.accidentModel.getDb();
		db.execute('DELETE FROM ' + me.kinds[title].table + ' WHERE id=?', id);
		db.close();
	};
	this.view = new AccidentPeopleView(this, homeController);
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/AccidentPeopleRow.js');
