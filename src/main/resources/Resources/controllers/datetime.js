// Date, time and phone-number helpers the screens share. app.js hands RS on as Ti.App.RS.
var RS = {
  pages: { HOME: 'Home', COMMUTE: 'Commutes', SERVICE: 'Services', REPORT: 'Accident Report', PROFILE: 'Profile' },
  days: ['Sunday', 'Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday'],
  getFullDayName: function (day) {
    return RS.days[day];
  },
  // The date, and the time on a 12 or 24 hour clock: "12/16/2026 6:05 PM" or "12/16/2026 18:05".
  getDateTime: function (timeFormat, date, withTime) {
    var d = date ? new Date(date) : new Date();
    var text = (d.getMonth() + 1) + '/' + d.getDate() + '/' + d.getFullYear();
    if (withTime) {
      var m = (d.getMinutes() < 10 ? '0' : '') + d.getMinutes();
      if (timeFormat == '24') text += ' ' + d.getHours() + ':' + m;
      else text += ' ' + ((d.getHours() + 11) % 12 + 1) + ':' + m + (d.getHours() < 12 ? ' AM' : ' PM');
    }
    return text;
  },
  getProfileTime: function (date) {
    return RS.getDateTime('12', date, false);
  },
  trackPageview: function (page) {
    Ti.Analytics.featureEvent(page);
  }
};

function removePhoneFormat(phone) {
  return String(phone).replace(/[^0-9]/g, '');
}

// "(415) 555-0123" for a 10-digit number (a leading 1 is dropped); anything else as it is.
function getPhoneFormat(phone) {
  var d = removePhoneFormat(phone);
  if (d.length == 11 && d.charAt(0) == '1') d = d.substring(1);
  if (d.length != 10) return phone;
  return '(' + d.substring(0, 3) + ') ' + d.substring(3, 6) + '-' + d.substring(6);
}

// "415-555-0123" for a 10-digit number.
function getPhoneFormat2(phone) {
  var d = removePhoneFormat(phone);
  if (d.length != 10) return phone;
  return d.substring(0, 3) + '-' + d.substring(3, 6) + '-' + d.substring(6);
}
