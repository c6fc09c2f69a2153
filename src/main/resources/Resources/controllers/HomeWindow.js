function HomeWindowController(cbData) {
	var me = this;
	this.myParent = new ParentController(this);
	this.view = new HomeWindowView(this, cbData);
	Ti.App.HOME_WINDOW = this.view;
	this.openAbout = function () {
		new AboutView(me).open();
	};
	this.openSetting = function () {
		me.pushController(new SettingController(cbData));
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/views/HomeWindow.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/About.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/Setting.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/ParentController.js');
