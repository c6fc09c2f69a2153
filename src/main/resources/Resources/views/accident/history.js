function getDb() {
	return Titanium.Database.install('../../db/car_butler.db', 'carbutler');
}

function openMenu(e) {
	var db, claimTable, menu_Window;
	Titanium.App.Properties.setInt('accident_id', e.rowData.accidentId);
	Ti.App.REPORT_STARTED_ON = '';
	Ti.App.CLAIM_NUMBER = 'Claim Not Submitted';
	db = getDb();
	claimTable = db.execute('SELECT * FROM ACCIDENTCLAIM WHERE accidentReportId=?', e.rowData.accidentId);
	if (claimTable.isValidRow() && claimTable.fieldByName('claimNo')) {
		Ti.App.CLAIM_NUMBER = claimTable.fieldByName('claimNo');
	}
	claimTable.close();
	db.close();
	Ti.App.TIME_AND_LOCATION_DONE = false;
	Ti.App.REPORT_DESCRIPTION_DONE = false;
	Ti.App.OTHER_VEHCILE_DONE = false;
	Ti.App.OWN_VEHCILE_DONE = false;
	Ti.App.WITNESS_POLICE_DONE = false;
	menu_Window = Titanium.UI.createWindow({title:'Accident Report', barColor:'#000', backButtonTitle:'Back', url:'accidentMenu.js'});
	if (!Ti.App.PLATFORM_ANDROID) {
		Ti.App.ACTIVETAB.open(menu_Window, {animated:true});
	} else {
		menu_Window.modal = true;
		menu_Window.open();
	}
}

var win = Titanium.UI.currentWindow;
var historyTableView = Titanium.UI.createTableView({top:'10dp', width:'300dp', borderRadius:10});
win.add(historyTableView);
historyTableView.addEventListener('click', function (e) {
	if (e.rowData) {
		openMenu(e);
	}
});
var records = [];
var db = getDb();
var data = db.execute('SELECT * FROM ACCIDENTREPORT ORDER BY id DESC');
while (data.isValidRow()) {
	var row = Ti.UI.createTableViewRow({height:'55dp', hasChild:true, backgroundColor:'#fff'});
	row.add(Titanium.UI.createLabel({color:'#000', height:'35dp', top:'0dp', left:'15dp', width:'auto', text:data.fieldByName('reportStartedOn'), font:{fontSize:'12dp', fontWeight:'bold'}}));
	row.add(Titanium.UI.createLabel({color:'#000', height:'35dp', top:'20dp', left:'15dp', width:'auto', text:data.fieldByName('address'), font:{fontSize:'12dp'}}));
	row.accidentId = data.fieldByName('id');
	records.push(row);
	data.next();
}
data.close();
db.close();
historyTableView.setData(records);
