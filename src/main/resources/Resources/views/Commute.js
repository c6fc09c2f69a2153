function CommuteView(myController) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({});
	this.title = "Commutes";
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.searchWindow = new SearchBarView(this, myController);
	this.searchWindow.load();
	this.searchWindow.search.addEventListener("return", function (e) {
		me.comView.show();
		myController.getRootDetail(me.searchWindow.search.value, false);
	});
	this.searchWindow.search.addEventListener("cancel", function (e) {
		me.searchWindow.search.blur();
	});
	this.contactsBtn = Ti.UI.createButton({title: "All Contacts"});
	if (!Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.setRightNavButton(this.contactsBtn);
	} else {
		this.contactsBtn.backgroundImage = Ti.App.IMAGE_DIRECTORY + "/btn_save_commute.png";
		this.contactsBtn.color = "#fff";
		this.contactsBtn.height = "35dp";
		this.contactsBtn.width = "280dp";
		this.contactsBtn.top = "125dp";
		this.tiWindow.add(this.contactsBtn);
	}
	this.tiWindow.add(Ti.App.contactLoading);
	this.contactList = null;
	this.contactsBtn.addEventListener("click", function (e) {
		var contacts, rows, i;
		Ti.App.contactLoading.show();
		if (me.contactList == null) {
			me.contactList = new ContactListView();
			me.contactsTableView = Titanium.UI.createTableView({top: "0dp"});
			me.contactsTableView.addEventListener("click", function (e) {
				me.contactList.tiWindow.close();
				me.comView.show();
				myController.getRootDetail(e.rowData.address, false);
			});
			me.contactList.tiWindow.add(me.contactsTableView);
			contacts = myController.getContacts();
		} else {
			contacts = myController.reloadContacts();
		}
		rows = [];
		for (i = 0; i < contacts.length; i++) {
			rows.push(Ti.UI.createTableViewRow({title: contacts[i].name, address: contacts[i].address, hasChild: true}));
		}
		me.contactsTableView.setData(rows);
		Ti.App.contactLoading.hide();
		me.contactList.open();
	});
	this.routes_label = Ti.UI.createLabel({text: "Saved Routes:", color: "#4b4b49", textAlign: "left", left: "25dp", top: "170dp", height: "auto", width: "auto",
		font: {fontFamily: Ti.App.fontFamily + Ti.App.Md, fontWeight: Ti.App.fontWeight, fontSize: "14dp"}});
	this.tiWindow.add(this.routes_label);
	this.routesTableView = Titanium.UI.createTableView({top: "195dp", height: "200dp", width: "300dp", borderRadius: 10, editable: true});
	this.tiWindow.add(this.routesTableView);
	this.routesTableView.addEventListener("click", function (e) {
		me.comView.show();
		myController.getRootDetail(e.rowData.destination, true);
	});
	this.routesTableView.addEventListener("delete", function (e) {
		myController.deleteRecord(e.rowData.id);
	});
	this.comView = Titanium.UI.createView({borderRadius: 10, backgroundColor: "#002", opacity: 0.7, top: "125dp", width: "150dp", height: "100dp", borderColor: "#000"});
	this.com_label = Ti.UI.createLabel({text: "Calculating...", color: "#ffffff", textAlign: "center", height: "auto", width: "auto",
		font: {fontStyle: "normal", fontWeight: "bold", fontSize: "16dp"}});
	this.comView.add(this.com_label);
	this.tiWindow.add(this.comView);
	this.comView.hide();
	this.alertDialog = Titanium.UI.createAlertDialog({title: "Unable to find address!",
		message: "Either your address is incorrect, or Internet connection is slow or we are having problems at the server end.",
		buttonNames: ["Try Again", "Cancel"]});
	this.alertDialog.addEventListener("click", function (e) {
		if (e.index == 0) {
			me.comView.show();
			myController.getRootDetail(me.alertDialog.end, false);
		}
	});
	this.tiWindow.me = this;
	this.load = function () {
		var data, rows, i;
		if (Ti.App.PLATFORM_IPHONE || Ti.App.PLATFORM_ANDROID) this.myParent.load();
		data = myController.getData();
		rows = [];
		for (i = 0; i < data.length; i++) {
			rows.push(Ti.UI.createTableViewRow({title: data[i].routeName, id: data[i].id, destination: data[i].destination, hasChild: true}));
		}
		this.routesTableView.setData(rows);
	};
}
Ti.include(Ti.App.SOURCE_PATH + "/views/ParentWindow.js");
Ti.include(Ti.App.SOURCE_PATH + "/views/SearchBar.js");
Ti.include(Ti.App.SOURCE_PATH + "/views/ContactList.js");
