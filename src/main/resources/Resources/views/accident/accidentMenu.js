function getDb() {
	return Titanium.Database.install('../../db/car_butler.db', 'carbutler');
}

function refreshScreen() {
	var db, reportTable;
	db = getDb();
	reportTable = db.execute('SELECT * FROM ACCIDENTREPORT WHERE id=?', Titanium.App.Properties.getInt('accident_id'));
	if (reportTable.isValidRow()) {
		Ti.App.REPORT_STARTED_ON = reportTable.fieldByName('reportStartedOn');
		address_label.text = reportTable.fieldByName('address');
	}
	reportTable.close();
	db.close();
	startedOn_label.text = Ti.App.REPORT_STARTED_ON;
	claimStatus_label.text = Ti.App.CLAIM_NUMBER;
}

function openClaim() {
	var claim_Window = Titanium.UI.createWindow({title:'Claim Info', barColor:'#000', backButtonTitle:'Back', url:'claim.js', backgroundImage:'../../background_screen.png'});
	claim_Window.menuWindow = win;
	claim_Window.callback = refreshScreen;
	if (!Ti.App.PLATFORM_ANDROID) {
		claim_Window.leftButton = Titanium.UI.createButton({title:'Save'});
		claim_Window.setLeftNavButton(claim_Window.leftButton);
		Ti.App.ACTIVETAB.open(claim_Window, {animated:true});
	} else {
		claim_Window.modal = true;
		claim_Window.open();
	}
}

var win = Titanium.UI.currentWindow;
win.backgroundImage = '../../background_screen.png';
var startedOn_label = Titanium.UI.createLabel({top:'10dp', left:'10dp', height:'auto', color:'#000', text:'', font:{fontSize:'14dp', fontWeight:'bold'}});
win.add(startedOn_label);
var address_label = Titanium.UI.createLabel({top:'35dp', left:'10dp', height:'auto', color:'#000', text:'', font:{fontSize:'14dp'}});
win.add(address_label);
var menuTableView = Titanium.UI.createTableView({top:'70dp', left:'10dp', height:'60dp', width:'300dp', borderRadius:10, scrollable:false});
var claimRow = Ti.UI.createTableViewRow({title:'Claim Info', hasChild:true, height:'60dp', backgroundColor:'#fff', color:'#000'});
var claimStatus_label = Titanium.UI.createLabel({top:'35dp', left:'10dp', height:'20dp', color:'#555', text:'', font:{fontSize:'13dp'}});
claimRow.add(claimStatus_label);
menuTableView.setData([claimRow]);
win.add(menuTableView);
menuTableView.addEventListener('click', openClaim);
win.addEventListener('focus', refreshScreen);
refreshScreen();
