function AccidentVehicleView(myController, homeController) {
	var me = this;
	this.parentView = myController.getParentView();
	for (var i = 0; i < myController.titles.length; i++) {
		var addButton = Titanium.UI.createButton({title: 'Add ' + myController.titles[i], kind: myController.titles[i], top: 10, left: 20 + i * 220, width: 210, height: 40});
		addButton.addEventListener('click', function (e) {
			myController.add(e.source.kind);
			me.setData();
		});
		this.parentView.add(addButton);
	}
	this.tableView = Titanium.UI.createTableView({top: 60});
	this.parentView.add(this.tableView);
	var saveOnBlur = function (field, row) {
		field.addEventListener('blur', function (e) {
			myController.update(row.tableName, row.id, e.source.name, e.source.value);
		});
	};
	var saveOnChange = function (mySwitch, row) {
		mySwitch.addEventListener('change', function (e) {
			myController.update(row.tableName, row.id, 'isDriverOwner', e.value);
		});
	};
	this.setData = function () {
		var vehicles = myController.getData();
		var rows = [];
		for (var i = 0; i < vehicles.length; i++) {
			var fields = {};
			var vehicle = createVehicleRow.call(fields, vehicles[i], homeController);
			rows.push(vehicle.row);
			var textFields = [fields.state, fields.licensePlate, fields.make, fields.model, fields.year, fields.insuranceProvider, fields.insurancePhone, fields.policyNumber];
			for (var j = 0; j < textFields.length; j++) {
				saveOnBlur(textFields[j], vehicle.row);
			}
			saveOnChange(vehicle.mySwitch, vehicle.row);
		}
		me.tableView.setData(rows);
	};
	this.tableView.addEventListener('click', function (e) {
		if (e.source.name == 'delete') {
			myController.remove(e.row.tableName, e.row.id);
			me.setData();
		} else if (e.source.name == 'camera') {
			homeController.utility.showCamera(e.row.id + '_' + e.row.name + '.png', e.row.name, false, null, e.source);
		} else if (e.source.name == 'ddl') {
			var profileTableView = Titanium.UI.createTableView({});
			var profilePop = Ti.UI.iPad.createPopover({width: 300, height: 300, title: 'Profiles', arrowDirection: Ti.UI.iPad.POPOVER_ARROW_DIRECTION_TOP});
			createProfileList(homeController, profileTableView, e.source.id);
			profileTableView.addEventListener('click', function (p) {
				profilePop.hide();
				myController.setProfile(e.row.tableName, e.row.id, p.row.profile);
				me.setData();
			});
			profilePop.add(profileTableView);
			profilePop.show({view: e.source, animated: true});
		}
	});
}
