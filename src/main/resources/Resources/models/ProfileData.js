function ProfileData() {
	var me = this;
	this.data = {};
	this.fields = {name: 'Name', licenseNo: 'License Number', issuingState: 'Issuing State', phoneNo: 'Phone', email: 'Email', insurer: 'Insurance Company', policyNo: 'Policy Number', insurancePhone: 'Insurance Phone', vehicleYear: 'Year', vehicleMake: 'Make', vehicleModel: 'Model', licensePlate: 'License Plate', vehicleState: 'Plate State', VINNo: 'VIN'};
	this.getDb = function() {
		return Titanium.Database.install(Ti.App.SOURCE_PATH + '/db/car_butler.db', 'carbutler');
	};
	this.load = function() {
		var db = this.getDb();
		var profile = db.execute('SELECT * FROM Profile WHERE id = ?', Titanium.App.Properties.getInt('profile_id', 0));
		this.data = {};
		for (var field in this.fields) {
			this.data[field] = profile.isValidRow() && profile.fieldByName(field) != null ? '' + profile.fieldByName(field) : '';
		}
		profile.close();
		db.close();
	};
	this.getData = function() {
		return this.data;
	};
	this.update = function(field, value) {
		var db = this.getDb();
		if (Titanium.App.Properties.getInt('profile_id', 0) == 0) {
			db.execute('INSERT INTO Profile (' + field + ') VALUES (?)', value);
			Titanium.App.Properties.setInt('profile_id', db.lastInsertRowId);
		} else {
			db.execute('UPDATE Profile SET ' + field + ' = ? WHERE id = ?', value, Titanium.App.Properties.getInt('profile_id'));
		}
		db.close();
	};
	this.getAllProfiles = function() {
		return this.getDb().execute('SELECT * FROM Profile ORDER BY name');
	};
	this.deleteProfile = function(id) {
		var db = this.getDb();
		db.execute('DELETE FROM Profile WHERE id = ?', id);
		if (id == Titanium.App.Properties.getInt('profile_id', 0)) {
			Titanium.App.Properties.setInt('profile_id', 0);
		}
		db.close();
	};
	this.emailData = function(emailDialog) {
		var body = '';
		this.load();
		for (var field in this.fields) {
			body += this.fields[field] + ': ' + this.data[field] + '\n';
		}
		emailDialog.messageBody = body;
		var images = ['driverLiscense.png', 'insuranceCard.png'];
		for (var i = 0; i < images.length; i++) {
			var file = Titanium.Filesystem.getFile(Titanium.Filesystem.applicationDataDirectory, Titanium.App.Properties.getInt('profile_id') + '_' + images[i]);
			if (file.exists()) {
				emailDialog.addAttachment(file);
			}
		}
	};
}
