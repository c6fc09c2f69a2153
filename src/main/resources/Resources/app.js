// The app's start: the values every screen reads from Ti.App, the shared helpers, the database,
// then the tab group (phone) or the split tab group (iPad).
Ti.App.SOURCE_PATH = '';
Ti.App.IMAGE_DIRECTORY = '/images';
Ti.App.IMAGE_DIRECTORY_REPORT = '/images/report';

Ti.App.PLATFORM_ANDROID = Ti.Platform.osname == 'android';
Ti.App.PLATFORM_IPHONE = Ti.Platform.osname == 'iphone';
Ti.App.PLATFORM_IPAD = Ti.Platform.osname == 'ipad';
Ti.App.IMAGE_NAME_ADD = Ti.App.PLATFORM_ANDROID ? '_android' : '';
Ti.App.MARKET = 'android';

Ti.App.ORIENTATION_PORTRAIT = Ti.Gesture.orientation == Ti.UI.PORTRAIT || Ti.Gesture.orientation == Ti.UI.UPSIDE_PORTRAIT;
Ti.App.ORIENTATION_LANDSCAPE = !Ti.App.ORIENTATION_PORTRAIT;
Ti.Gesture.addEventListener('orientationchange', function (e) {
  if (e.orientation == Ti.UI.PORTRAIT || e.orientation == Ti.UI.UPSIDE_PORTRAIT) {
    Ti.App.ORIENTATION_PORTRAIT = true;
    Ti.App.ORIENTATION_LANDSCAPE = false;
  } else if (e.orientation == Ti.UI.LANDSCAPE_LEFT || e.orientation == Ti.UI.LANDSCAPE_RIGHT) {
    Ti.App.ORIENTATION_PORTRAIT = false;
    Ti.App.ORIENTATION_LANDSCAPE = true;
  }
});

Ti.App.fontFamily = 'HelveticaNeue';
Ti.App.fontFamily_iPad = 'HelveticaNeue';
Ti.App.fontWeight = 'normal';
Ti.App.fontLightWeight = 'normal';
Ti.App.Bd = '-Bold';
Ti.App.Md = '-Medium';
Ti.App.Lt = '-Light';

Ti.App.GOOGLE_MAP_DIRECTIONS_URL = 'http://maps.googleapis.com/maps/api/directions/json?origin=';
Ti.App.GOOGLE_MAP_URL = 'http://maps.google.com/maps?saddr=Current%20Location';
Ti.App.HTTP_WEATHER_URL = 'http://weather.yahooapis.com/forecastrss?w=';
Ti.App.HTTP_LOCATION_URL = 'http://where.yahooapis.com/geocode?flags=J&gflags=R&location=';

Ti.App.HTTP_CLIENT_RETRIES = 3;
Ti.App.INTERNET_ISSUE = 'Unable to reach the Internet. Please check your connection and try again.';

Ti.App.SERVICE_GASSTATION = 'gasstation';
Ti.App.SERVICE_PARKING = 'parking';
Ti.App.SERVICE_CARWASH = 'carwash';
Ti.App.SERVICE_MECHANIC = 'mechanic';
Ti.App.SERVICE_BODYSHOP = 'bodyshop';

Ti.include(Ti.App.SOURCE_PATH + '/views/activityIndicator.js');
Ti.include(Ti.App.SOURCE_PATH + '/iosversion.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/carbutlerAds.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/datetime.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/GeoLocation.js');
Ti.include(Ti.App.SOURCE_PATH + '/models/CarButlerData.js');
Ti.include(Ti.App.SOURCE_PATH + '/db/upgrade.js');

Ti.App.IOS_VERSION_4PLUS = isiOS4Plus();
// iosversion.js builds the ad container as the global AdParentView; the screens read it here.
Ti.App.AdParentView = AdParentView;
Ti.App.AdView = Ti.UI.createView({ height: 50, width: 320, backgroundColor: '#b3b3b3' });
Ti.App.RS = RS;
Ti.App.GeoLocation = GeoLocation;

Titanium.Database.install(Ti.App.SOURCE_PATH + '/db/car_butler.db', 'carbutler').close();
upgradeDb();

var cbData = new CarButlerData();
GeoLocation.getInstance().setData(cbData);
GeoLocation.getInstance().start();

// The parking reminder service (service.js) checks the parking time every second run, and counts
// 6 s or less as expired: it runs every 3 s.
if (Ti.App.PLATFORM_ANDROID) {
  var parkingIntent = Ti.Android.createServiceIntent({ url: 'service.js' });
  parkingIntent.putExtra('interval', 3000);
  Ti.Android.startService(parkingIntent);
}

if (Ti.App.PLATFORM_IPAD) {
  Ti.include(Ti.App.SOURCE_PATH + '/controllers/TabGroupSplit.js');
  new TabGroupSplitController(cbData).view.open();
} else {
  Ti.include(Ti.App.SOURCE_PATH + '/controllers/TabGroup.js');
  new TabGroupController(cbData).view.open();
}
