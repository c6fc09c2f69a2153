function ProfileListView(myController, profileController) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({});
	this.title = 'Profiles';
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.newBtn = Titanium.UI.createButton({title: 'New Profile'});
	this.profileTableView = Titanium.UI.createTableView({editable: true, scrollable: true, top: 0, borderRadius: 10});
	if (!Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.setRightNavButton(this.newBtn);
	} else {
		this.newBtn.top = '10dp';
		this.newBtn.width = '220dp';
		this.tiWindow.add(this.newBtn);
		this.profileTableView.top = '60dp';
	}
	this.tiWindow.add(this.profileTableView);
	var openProfile = function(id) {
		Titanium.App.Properties.setInt('profile_id', id);
		me.tiWindow.close();
		profileController.view.load();
	};
	this.newBtn.addEventListener('click', function(e) {
		openProfile(0);
	});
	this.profileTableView.addEventListener('click', function(e) {
		if (e.rowData) {
			openProfile(e.rowData.id);
		}
	});
	this.profileTableView.addEventListener('delete', function(e) {
		profileController.deleteProfile(e.rowData.id);
	});
	this.tiWindow.me = this;
	this.load = function() {
		this.myParent.load();
		createProfileList(profileController, this.profileTableView, Titanium.App.Properties.getInt('profile_id', 0));
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ParentWindow.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/ipad/ProfileList.js');
