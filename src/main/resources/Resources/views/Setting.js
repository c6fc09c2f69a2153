function SettingView(myController, cbData) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({});
	this.title = 'Settings';
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.tableView = Titanium.UI.createTableView({top: '0dp'});
	this.tiWindow.add(this.tableView);
	this.tableView.addEventListener('click', function (e) {
		Titanium.App.Properties.setString(e.rowData.property, e.rowData.setting);
		if (e.rowData.property == 'measurementUnits') Ti.App.GeoLocation.getInstance().refresh();
		me.load();
	});
	this.tiWindow.me = this;
	this.load = function () {
		var units = Titanium.App.Properties.getString('measurementUnits', 'US');
		var timeFormat = Titanium.App.Properties.getString('timeFormat', '12');
		this.tableView.setData([
			Ti.UI.createTableViewRow({header: 'Measurement Units', title: 'US', property: 'measurementUnits', setting: 'US', hasCheck: units == 'US'}),
			Ti.UI.createTableViewRow({title: 'Metric', property: 'measurementUnits', setting: 'Metric', hasCheck: units == 'Metric'}),
			Ti.UI.createTableViewRow({header: 'Time Format', title: '12 Hour', property: 'timeFormat', setting: '12', hasCheck: timeFormat == '12'}),
			Ti.UI.createTableViewRow({title: '24 Hour', property: 'timeFormat', setting: '24', hasCheck: timeFormat == '24'})
		]);
		this.myParent.load();
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ParentWindow.js');
