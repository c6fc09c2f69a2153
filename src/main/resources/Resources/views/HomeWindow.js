function HomeWindowView(myController, cbData) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({});
	this.title = 'Home';
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.homeView = Ti.UI.createView({top: '0dp'});
	this.tiWindow.add(this.homeView);
	this.shadow = new HomeShadowView(this, Ti.App.fontFamily, Ti.App.fontWeight, Ti.App.fontLightWeight, Ti.App.Md, Ti.App.Lt, Ti.App.Md);
	this.location_label = Titanium.UI.createLabel({top: '20dp', height: '35dp', color: '#fff', font: {fontSize: '24dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontWeight}, textAlign: 'center', width: 'auto'});
	this.date_label = Titanium.UI.createLabel({top: '46.5dp', height: '27dp', color: '#fff', font: {fontSize: '19dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontWeight}, textAlign: 'center', width: 'auto'});
	this.time_label = Titanium.UI.createLabel({top: '71.5dp', height: '27dp', color: '#fff', font: {fontSize: '22dp', fontFamily: Ti.App.fontFamily + Ti.App.Lt, fontWeight: Ti.App.fontWeight}, textAlign: 'center', width: 'auto'});
	this.condition_label = Titanium.UI.createLabel({top: '112dp', height: '35dp', color: '#fff', font: {fontSize: '24dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontWeight}, textAlign: 'center', width: 'auto'});
	this.temp_label = Titanium.UI.createLabel({bottom: '110dp', left: '38dp', height: '70dp', color: '#fff', font: {fontSize: '58dp', fontFamily: Ti.App.fontFamily_iPad + Ti.App.Lt, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.hi_low_label = Titanium.UI.createLabel({bottom: '90dp', left: '38dp', height: '20dp', color: '#fff', font: {fontSize: '14dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.wind_label = Titanium.UI.createLabel({bottom: '140dp', left: '158dp', height: '25dp', color: '#fff', font: {fontSize: '14dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.humidity_label = Titanium.UI.createLabel({bottom: '122dp', left: '158dp', height: '25dp', color: '#fff', font: {fontSize: '14dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.pressure_label = Titanium.UI.createLabel({bottom: '104dp', left: '158dp', height: '25dp', color: '#fff', font: {fontSize: '14dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.visibility_label = Titanium.UI.createLabel({bottom: '86dp', left: '158dp', height: '25dp', color: '#fff', font: {fontSize: '14dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top', width: 'auto'});
	this.lastUpdated_label = Titanium.UI.createLabel({bottom: '60dp', left: '68dp', height: '15dp', width: 'auto', color: '#fff', font: {fontSize: '12dp', fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontLightWeight}, textAlign: 'top'});
	this.names = ['location', 'date', 'time', 'condition', 'temp', 'hi_low', 'wind', 'humidity', 'pressure', 'visibility', 'lastUpdated'];
	for (var i = 0; i < this.names.length; i++) {
		this.homeView.add(this[this.names[i] + '_label']);
	}
	this.aboutBtn = Titanium.UI.createButton({title: 'About'});
	this.settingBtn = Titanium.UI.createButton({title: 'Settings'});
	if (!Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.setLeftNavButton(this.aboutBtn);
		this.tiWindow.setRightNavButton(this.settingBtn);
	} else {
		this.aboutBtn.top = '0dp';
		this.aboutBtn.left = '5dp';
		this.settingBtn.top = '0dp';
		this.settingBtn.right = '5dp';
		this.homeView.add(this.aboutBtn);
		this.homeView.add(this.settingBtn);
	}
	this.aboutBtn.addEventListener('click', function (e) {
		myController.openAbout();
	});
	this.settingBtn.addEventListener('click', function (e) {
		myController.openSetting();
	});
	this.tiWindow.me = this;
	this.setText = function (name, text) {
		this[name + '_label'].text = text;
		this.shadow['shadow_' + name + '_label'].text = text;
	};
	this.load = function () {
		var now = new Date();
		cbData.load();
		var data = cbData.getData()[0];
		this.setText('location', data.location);
		this.setText('date', String.formatDate(now, 'long'));
		this.setText('time', String.formatTime(now));
		this.setText('condition', data.condition);
		this.setText('temp', data.temperature);
		this.setText('hi_low', 'H: ' + data.hi + ' / L: ' + data.low);
		this.setText('wind', 'Wind: ' + data.winds + ' ' + data.wUnit);
		this.setText('humidity', 'Humidity: ' + data.humidity + data.hUnit);
		this.setText('pressure', 'Pressure: ' + data.pressure + ' ' + data.pUnit);
		this.setText('visibility', 'Visibility: ' + data.visibility + ' ' + data.vUnit);
		this.setText('lastUpdated', 'Last Updated: ' + data.lastUpdated);
		this.homeView.backgroundImage = Ti.App.IMAGE_DIRECTORY + '/' + data.conditionImage;
		if (this.forecastView) this.homeView.remove(this.forecastView);
		this.forecastView = Ti.UI.createView({});
		this.homeView.add(this.forecastView);
		win = this.forecastView;
		fontFamily = Ti.App.fontFamily + Ti.App.Md;
		fontLightWeight = Ti.App.fontLightWeight;
		shadowCol = '#333333';
		Ti.include(Ti.App.SOURCE_PATH + '/views/fiveDaysWeather.js');
		this.myParent.load();
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ParentWindow.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/HomeWindow_Shadow.js');
