function AccidentPeopleView(myController, homeController) {
	var me = this;
	this.parentView = myController.getParentView();
	for (var i = 0; i < myController.titles.length; i++) {
		var addButton = Titanium.UI.createButton({title: 'Add ' + myController.titles[i], kind: myController.titles[i], top: 10, left: 20 + i * 180, width: 170, height: 40});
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
			myController.update(row.name, row.id, e.source.name, e.source.value);
		});
	};
	this.setData = function () {
		var people = myController.getData();
		var rows = [];
		for (var i = 0; i < people.length; i++) {
			var fields = {};
			rows.push(createPeopleRow.call(fields, people[i], true, homeController));
			var textFields = [fields.name, fields.state, fields.licenseNo, fields.email, fields.phoneNo];
			for (var j = 0; j < textFields.length; j++) {
				saveOnBlur(textFields[j], rows[i]);
			}
		}
		me.tableView.setData(rows);
	};
	this.tableView.addEventListener('click', function (e) {
		if (e.source.name == 'delete') {
			myController.remove(e.row.name, e.row.id);
			me.setData();
		} else if (e.source.name == 'camera') {
			homeController.utility.showCamera(e.row.id + '_' + e.row.name + '.png', e.row.name, false, null, e.source);
		} else if (e.source.name == 'ddl') {
			var profileTableView = Titanium.UI.createTableView({});
			var profilePop = Ti.UI.iPad.createPopover({width: 300, height: 300, title: 'Profiles', arrowDirection: Ti.UI.iPad.POPOVER_ARROW_DIRECTION_TOP});
			createProfileList(homeController, profileTableView, 0);
			profileTableView.addEventListener('click', function (p) {
				profilePop.hide();
				myController.setProfile(e.row.name, e.row.id, p.row.profile);
				me.setData();
			});
			profilePop.add(profileTableView);
			profilePop.show({view: e.source, animated: true});
		}
	});
}
