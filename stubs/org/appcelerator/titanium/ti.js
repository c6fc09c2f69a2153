// Stand-in for the Titanium Mobile 1.x API (`Ti` / `Titanium`), run by TiScriptRunner in the app's
// scope. Every Ti object is a plain proxy that keeps its properties, children and listeners; the
// console prints the open windows as the screen and offers find, tap, wait, moveTo, back and menu.
(function (global) {
var Host = Packages.org.appcelerator.titanium.TiScriptRunner;
var System = java.lang.System;
var platform = String(System.getProperty('ti.platform', 'android'));
var here = String(System.getProperty('ti.position', '37.7749,-122.4194')).split(',');
var position = { latitude: parseFloat(here[0]), longitude: parseFloat(here[1]) };
var dataDir = String(Host.dataDir());

function later(fn) { Host.schedule(fn, 0, false); }
function print(s) { System.out.println(s); }
function copy(to, from) { if (from) for (var k in from) to[k] = from[k]; return to; }

// ---- the generic proxy ----
function Proxy() {}
Proxy.prototype = {
  add: function (v) {
    if (!v) return;
    var i = top.indexOf(v);
    if (i >= 0) top.splice(i, 1);
    v.__parent = this;
    this.__children.push(v);
  },
  remove: function (v) {
    var i = this.__children.indexOf(v);
    if (i >= 0) this.__children.splice(i, 1);
    if (v && v.__parent === this) v.__parent = null;
  },
  addEventListener: function (name, fn) { (this.__listeners[name] = this.__listeners[name] || []).push(fn); },
  removeEventListener: function (name, fn) {
    var l = this.__listeners[name], i = l ? l.indexOf(fn) : -1;
    if (i >= 0) l.splice(i, 1);
  },
  fireEvent: function (name, e) {
    e = e || {};
    e.type = name;
    if (e.source === undefined) e.source = this;
    var l = (this.__listeners[name] || []).slice();
    for (var i = 0; i < l.length; i++) l[i].call(this, e);
  },
  show: function () { this.visible = true; },
  hide: function () { this.visible = false; },
  open: function () { this.visible = true; },
  close: function () { this.visible = false; },
  // setX(v) / getX() for any property X; other unknown methods do nothing.
  __noSuchMethod__: function (name, args) {
    var m = /^(set|get)([A-Z].*)$/.exec(name);
    if (!m) return undefined;
    var p = m[2].charAt(0).toLowerCase() + m[2].substring(1);
    if (m[1] == 'get') return this[p];
    this[p] = args[0];
    return undefined;
  }
};

Proxy.prototype.__defineGetter__('children', function () { return this.__children; });

function kind(type, methods, init) {
  var proto = copy(Object.create(Proxy.prototype), methods);
  return function (props) {
    var p = Object.create(proto);
    p.__type = type;
    p.__children = [];
    p.__listeners = {};
    if (init) init.call(p, props || {});
    copy(p, props);
    return p;
  };
}

// ---- what is on screen: top-level windows, tab groups, dialogs, popovers, topmost last ----
var top = [];
function tabTop(tab) { return tab.__stack.length ? tab.__stack[tab.__stack.length - 1] : tab.window; }
function focused() {
  for (var i = top.length - 1; i >= 0; i--) {
    var t = top[i];
    if (t.__type == 'TabGroup') return t.activeTab ? tabTop(t.activeTab) : null;
    if (t.__type == 'Window') return t;
  }
  return null;
}
function refocus(before) {
  var after = focused();
  if (before === after) return;
  later(function () {
    if (before) before.fireEvent('blur', {});
    if (after) after.fireEvent('focus', {});
  });
}

// A new scope of its own with the Ti globals, as a window url or a service gets.
function newContext() {
  var s = Host.newScope();
  var ti = Object.create(Ti);
  ti.UI = Object.create(Ti.UI);
  ti.Android = Object.create(Ti.Android);
  s.Ti = s.Titanium = ti;
  ['alert', 'setTimeout', 'setInterval', 'clearTimeout', 'clearInterval'].forEach(function (n) { s[n] = global[n]; });
  s.String.formatDate = String.formatDate;
  s.String.formatTime = String.formatTime;
  return s;
}

// A window's url script runs once, when it first shows, in a new scope of its own.
function runUrl(win, tab) {
  if (!win.url || win.__ran) return;
  win.__ran = true;
  var s = newContext(), ui = s.Ti.UI;
  ui.currentWindow = win;
  ui.currentTab = tab || null;
  ui.__folder = String(Host.resolve(win.__folder, win.url)).replace(/[^\/]*$/, '');
  // Such a window is an activity of its own, with its own options menu.
  s.Ti.Android.currentActivity = win.__activity = activityKind();
  Host.runWindowScript(s, win.__folder, win.url);
}

var windowMethods = {
  open: function (opts) {
    if (this.__open) return;
    var before = focused();
    this.__open = true;
    top.push(this);
    runUrl(this, null);
    var me = this;
    later(function () { me.fireEvent('open', {}); });
    refocus(before);
  },
  close: function (opts) {
    var before = focused();
    var i = top.indexOf(this);
    if (i >= 0) top.splice(i, 1);
    if (this.__tab) {
      i = this.__tab.__stack.indexOf(this);
      if (i >= 0) this.__tab.__stack.splice(i, 1);
    }
    if (this.__nav) {
      i = this.__nav.__stack.indexOf(this);
      if (i >= 0) this.__nav.__stack.splice(i, 1);
    }
    this.__open = false;
    var me = this;
    later(function () { me.fireEvent('close', {}); });
    refocus(before);
  }
};
function windowInit() { this.__folder = String(Host.folder()); }
var windowKind = kind('Window', windowMethods, windowInit);

function selectTab(group, tab) {
  var prev = group.activeTab || null;
  if (prev === tab) return;
  group.activeTab = tab;
  var win = tab.window;
  if (win && !win.__open) {
    win.__open = true;
    runUrl(win, tab);
    later(function () { win.fireEvent('open', {}); });
  }
  var e = { tab: tab, previousTab: prev, index: group.tabs.indexOf(tab), previousIndex: prev ? group.tabs.indexOf(prev) : -1 };
  if (prev) prev.fireEvent('blur', copy({}, e));
  tab.fireEvent('focus', copy({}, e));
  if (prev) group.fireEvent('focus', copy({}, e));
  if (platform != 'android') {
    if (prev) tabTop(prev).fireEvent('blur', {});
    tabTop(tab).fireEvent('focus', {});
  }
}

// ---- tables ----
function toRow(o) {
  if (o && o.__type) return o;
  var r = UI.createTableViewRow(o);
  r.__data = o;
  return r;
}
function tableInit() {
  var sections = [];
  this.__sections = sections;
  this.__defineGetter__('data', function () { return sections; });
  this.__defineSetter__('data', function (d) { this.setData(d); });
}
var tableMethods = {
  setData: function (d) {
    var s = this.__sections, me = this;
    s.length = 0;
    var cur = null;
    (d || []).forEach(function (o) {
      if (o && o.__type == 'TableViewSection') { s.push(o); cur = null; o.__table = me; return; }
      var r = toRow(o);
      if (!cur || r.header) { cur = UI.createTableViewSection({ headerTitle: r.header }); cur.__table = me; s.push(cur); }
      cur.add(r);
    });
  },
  __rows: function () {
    var all = [];
    this.__sections.forEach(function (s) { all = all.concat(s.rows); });
    return all;
  },
  appendRow: function (o) {
    if (!this.__sections.length) { var s = UI.createTableViewSection({}); s.__table = this; this.__sections.push(s); }
    this.__sections[this.__sections.length - 1].add(toRow(o));
  },
  __at: function (index) {
    for (var i = 0; i < this.__sections.length; i++) {
      var s = this.__sections[i];
      if (index < s.rows.length) return { section: s, i: index };
      index -= s.rows.length;
    }
    return null;
  },
  deleteRow: function (index) {
    if (typeof index == 'object') index = this.__rows().indexOf(index);
    var at = this.__at(index);
    if (at) at.section.rows.splice(at.i, 1);
  },
  insertRowBefore: function (index, o) {
    var at = this.__at(index);
    if (!at) return this.appendRow(o);
    var r = toRow(o); r.__parent = this; r.__section = at.section;
    at.section.rows.splice(at.i, 0, r);
  },
  insertRowAfter: function (index, o) {
    var at = this.__at(index);
    if (!at) return this.appendRow(o);
    var r = toRow(o); r.__parent = this; r.__section = at.section;
    at.section.rows.splice(at.i + 1, 0, r);
  },
  updateRow: function (index, o) {
    var at = this.__at(index);
    if (!at) return;
    var r = toRow(o); r.__parent = this; r.__section = at.section;
    at.section.rows[at.i] = r;
  }
};
var sectionMethods = {
  add: function (o) {
    var r = toRow(o);
    r.__parent = this.__table || null;
    r.__section = this;
    this.rows.push(r);
  }
};
function sectionInit() {
  var me = this;
  this.rows = [];
  this.__defineGetter__('rowCount', function () { return me.rows.length; });
}

// ---- dialogs: their buttons are on screen while the dialog shows ----
function dialogButtons(d, labels) {
  return (labels || []).map(function (label, i) {
    var b = UI.createButton({ title: label });
    b.__parent = null;
    b.__tap = function () {
      d.hide();
      d.fireEvent('click', { index: i, cancel: d.cancel, destructive: d.destructive });
    };
    return b;
  });
}
var dialogMethods = {
  show: function () {
    if (top.indexOf(this) < 0) top.push(this);
    this.__buttons = dialogButtons(this, this.__type == 'OptionDialog' ? this.options : (this.buttonNames || ['OK']));
  },
  hide: function () {
    var i = top.indexOf(this);
    if (i >= 0) top.splice(i, 1);
  }
};

function alert(message) {
  UI.createAlertDialog({ message: message === undefined ? '' : String(message) }).show();
}

var emailMethods = {
  SENT: 2, SAVED: 1, CANCELLED: 0, FAILED: 3,
  isSupported: function () { return true; },
  addAttachment: function (a) { (this.__attachments = this.__attachments || []).push(a); },
  open: function () {
    print('EMAIL to: ' + [].concat(this.toRecipients || []).join(', '));
    if (this.ccRecipients) print('  cc: ' + [].concat(this.ccRecipients).join(', '));
    if (this.bccRecipients) print('  bcc: ' + [].concat(this.bccRecipients).join(', '));
    print('  subject: ' + (this.subject || ''));
    print('  body: ' + String(this.messageBody || '').replace(/\n/g, '\n        '));
    (this.__attachments || []).forEach(function (a) { print('  attachment: ' + (a.nativePath || a)); });
    var me = this;
    later(function () { me.fireEvent('complete', { result: me.SENT, success: true }); });
  }
};

// ---- navigation groups, split windows, popovers (iPad) ----
var navMethods = {
  open: function (win) {
    var prev = this.__stack.length ? this.__stack[this.__stack.length - 1] : this.window;
    win.__nav = this;
    win.__parent = this;
    this.__stack.push(win);
    runUrl(win, null);
    later(function () { if (prev) prev.fireEvent('blur', {}); win.fireEvent('open', {}); win.fireEvent('focus', {}); });
  },
  close: function (win) {
    var i = this.__stack.indexOf(win);
    if (i >= 0) this.__stack.splice(i, 1);
    var now = this.__stack.length ? this.__stack[this.__stack.length - 1] : this.window;
    later(function () { win.fireEvent('close', {}); if (now) now.fireEvent('focus', {}); });
  }
};
function navInit(props) {
  this.__stack = [];
  if (props.window) props.window.__parent = this;
}
var popoverMethods = {
  show: function (opts) {
    if (top.indexOf(this) < 0) top.push(this);
    this.visible = true;
    var me = this;
    later(function () { me.__children.forEach(function (w) { w.fireEvent('focus', {}); }); });
  },
  hide: function () {
    var i = top.indexOf(this);
    if (i < 0) return;
    top.splice(i, 1);
    var me = this;
    later(function () { me.fireEvent('hide', {}); });
  }
};
var splitMethods = {
  open: function () {
    if (!this.__open) { this.__open = true; top.push(this); }
    var me = this;
    later(function () { me.fireEvent('open', {}); me.fireEvent('visible', { view: 'detail' }); });
  },
  close: windowMethods.close
};

// ---- maps ----
var mapMethods = {
  addAnnotation: function (a) { a.__map = this; if (this.annotations.indexOf(a) < 0) this.annotations.push(a); },
  addAnnotations: function (l) { var me = this; l.forEach(function (a) { me.addAnnotation(a); }); },
  removeAnnotation: function (a) {
    this.annotations = this.annotations.filter(function (x) { return x !== a && x.title !== a; });
  },
  removeAnnotations: function (l) { var me = this; l.forEach(function (a) { me.removeAnnotation(a); }); },
  removeAllAnnotations: function () { this.annotations = []; },
  addRoute: function (r) { this.__routes.push(r); },
  removeRoute: function (r) { this.__routes = this.__routes.filter(function (x) { return x !== r && x.name !== r.name; }); },
  setLocation: function (r) { this.region = copy(copy({}, this.region), r); },
  setRegion: function (r) { this.region = r; },
  selectAnnotation: function (a) { this.__selected = a; },
  deselectAnnotation: function (a) { this.__selected = null; }
};
function mapInit(props) {
  this.__routes = [];
  var anns = [], me = this;
  this.__defineGetter__('annotations', function () { return anns; });
  this.__defineSetter__('annotations', function (l) { anns = []; (l || []).forEach(function (a) { me.addAnnotation(a); }); });
}
function annotationInit() {
  var me = this;
  this.__tap = function () {
    var e = { annotation: me, title: me.title, clicksource: 'title' };
    me.fireEvent('click', copy({}, e));
    if (me.__map) me.__map.fireEvent('click', e);
  };
}

// ---- pickers ----
var pickerMethods = {
  add: function (o) {
    var me = this;
    [].concat(o).forEach(function (x) {
      if (x.__type == 'PickerColumn') { me.columns.push(x); x.__picker = me; x.rows.forEach(function (r) { r.__picker = me; r.__column = x; }); }
      else { if (!me.columns.length) me.add(UI.createPickerColumn()); var c = me.columns[0]; c.addRow(x); x.__picker = me; }
    });
  },
  setSelectedRow: function (column, row) {
    var c = this.columns[column || 0];
    if (!c || !c.rows[row]) return;
    this.__selected[column || 0] = c.rows[row];
    this.value = c.rows[row].title;
  },
  getSelectedRow: function (column) { return this.__selected[column || 0] || null; }
};
function pickerInit() { this.columns = []; this.__selected = []; }
var columnMethods = {
  addRow: function (r) { r.__column = this; r.__picker = this.__picker; this.rows.push(r); },
  removeRow: function (r) { var i = this.rows.indexOf(r); if (i >= 0) this.rows.splice(i, 1); }
};
function pickerRowInit() {
  var me = this;
  this.__tap = function () {
    var p = me.__picker, c = me.__column;
    if (!p) return;
    var ci = p.columns.indexOf(c), ri = c.rows.indexOf(me);
    p.setSelectedRow(ci, ri);
    p.fireEvent('change', { row: me, rowIndex: ri, column: c, columnIndex: ci, selectedValue: [me.title], value: me.title });
  };
}

// ---- Ti.UI ----
var UI = {
  PORTRAIT: 1, UPSIDE_PORTRAIT: 2, LANDSCAPE_LEFT: 3, LANDSCAPE_RIGHT: 4, FACE_UP: 5, FACE_DOWN: 6, UNKNOWN: 0,
  INPUT_BORDERSTYLE_NONE: 0, INPUT_BORDERSTYLE_BEZEL: 1, INPUT_BORDERSTYLE_LINE: 2, INPUT_BORDERSTYLE_ROUNDED: 3,
  INPUT_BUTTONMODE_NEVER: 0, INPUT_BUTTONMODE_ALWAYS: 1, INPUT_BUTTONMODE_ONFOCUS: 2, INPUT_BUTTONMODE_ONBLUR: 3,
  KEYBOARD_DEFAULT: 0, KEYBOARD_ASCII: 1, KEYBOARD_NUMBERS_PUNCTUATION: 2, KEYBOARD_URL: 3, KEYBOARD_NUMBER_PAD: 4,
  KEYBOARD_PHONE_PAD: 5, KEYBOARD_NAMEPHONE_PAD: 6, KEYBOARD_EMAIL: 7, KEYBOARD_DECIMAL_PAD: 8,
  KEYBOARD_APPEARANCE_DEFAULT: 0, KEYBOARD_APPEARANCE_ALERT: 1,
  TEXT_AUTOCAPITALIZATION_NONE: 0, TEXT_AUTOCAPITALIZATION_WORDS: 1, TEXT_AUTOCAPITALIZATION_SENTENCES: 2, TEXT_AUTOCAPITALIZATION_ALL: 3,
  RETURNKEY_DEFAULT: 0, RETURNKEY_GO: 1, RETURNKEY_GOOGLE: 2, RETURNKEY_JOIN: 3, RETURNKEY_NEXT: 4, RETURNKEY_ROUTE: 5,
  RETURNKEY_SEARCH: 6, RETURNKEY_SEND: 7, RETURNKEY_YAHOO: 8, RETURNKEY_DONE: 9, RETURNKEY_EMERGENCY_CALL: 10,
  PICKER_TYPE_PLAIN: -1, PICKER_TYPE_TIME: 0, PICKER_TYPE_DATE: 1, PICKER_TYPE_DATE_AND_TIME: 2, PICKER_TYPE_COUNT_DOWN_TIMER: 3,
  TEXT_ALIGNMENT_LEFT: 'left', TEXT_ALIGNMENT_CENTER: 'center', TEXT_ALIGNMENT_RIGHT: 'right',
  // A window's url is taken against the folder of the url script whose context creates it.
  createWindow: function (p) { var w = windowKind(p); if (this.__folder !== undefined) w.__folder = this.__folder; return w; },
  createView: kind('View'),
  createLabel: kind('Label'),
  createButton: kind('Button'),
  createImageView: kind('ImageView'),
  createScrollView: kind('ScrollView'),
  createScrollableView: kind('ScrollableView', {
    scrollToView: function (v) { this.currentPage = typeof v == 'number' ? v : this.views.indexOf(v); },
    addView: function (v) { this.views.push(v); v.__parent = this; }
  }, function () { this.views = []; this.currentPage = 0; }),
  // A text field's value reads back as '' when it is empty or was set to null, as on the device;
  // blur() leaves the field with its 'blur' event.
  createTextField: kind('TextField', { blur: function () { this.fireEvent('blur', {}); } }, function () {
    var value = '';
    this.__defineGetter__('value', function () { return value; });
    this.__defineSetter__('value', function (v) { value = v === null || v === undefined ? '' : v; });
  }),
  createTextArea: kind('TextArea'),
  createSearchBar: kind('SearchBar'),
  createSwitch: kind('Switch'),
  createSlider: kind('Slider'),
  createProgressBar: kind('ProgressBar'),
  createActivityIndicator: kind('ActivityIndicator'),
  createWebView: kind('WebView', { evalJS: function () { return ''; }, reload: function () {} }),
  createTableView: kind('TableView', tableMethods, tableInit),
  createTableViewRow: kind('TableViewRow'),
  createTableViewSection: kind('TableViewSection', sectionMethods, sectionInit),
  createTabGroup: kind('TabGroup', {
    addTab: function (t) { t.__group = this; this.tabs.push(t); },
    removeTab: function (t) { var i = this.tabs.indexOf(t); if (i >= 0) this.tabs.splice(i, 1); },
    setActiveTab: function (t) { selectTab(this, typeof t == 'number' ? this.tabs[t] : t); },
    getActiveTab: function () { return this.activeTab; },
    open: function () {
      if (this.__open) return;
      var before = focused();
      this.__open = true;
      top.push(this);
      if (this.tabs.length) selectTab(this, this.tabs[0]);
      var me = this;
      later(function () { me.fireEvent('open', {}); });
      refocus(before);
    },
    close: windowMethods.close
  }, function () { this.tabs = []; }),
  createTab: kind('Tab', {
    open: function (win, opts) {
      var before = focused();
      win.__tab = this;
      win.__open = true;
      this.__stack.push(win);
      runUrl(win, this);
      later(function () { win.fireEvent('open', {}); });
      refocus(before);
    },
    close: function (win) { if (win) win.close(); }
  }, function () {
    var me = this;
    this.__stack = [];
    this.__tap = function () { if (me.__group) selectTab(me.__group, me); };
  }),
  createAlertDialog: kind('AlertDialog', dialogMethods),
  createOptionDialog: kind('OptionDialog', dialogMethods),
  createEmailDialog: kind('EmailDialog', emailMethods),
  createPicker: kind('Picker', pickerMethods, pickerInit),
  createPickerColumn: kind('PickerColumn', columnMethods, function () { this.rows = []; }),
  createPickerRow: kind('PickerRow', {}, pickerRowInit),
  createButtonBar: kind('ButtonBar'),
  createTabbedBar: kind('TabbedBar'),
  create2DMatrix: kind('Matrix', {
    rotate: function () { return this; }, scale: function () { return this; }, translate: function () { return this; }
  }),
  createAnimation: kind('Animation'),
  iPhone: {
    TableViewCellSelectionStyle: { NONE: 0, BLUE: 1, GRAY: 2 },
    TableViewStyle: { PLAIN: 0, GROUPED: 1 },
    TableViewSeparatorStyle: { NONE: 0, SINGLE_LINE: 1 },
    TableViewScrollPosition: { NONE: 0, TOP: 1, MIDDLE: 2, BOTTOM: 3 },
    RowAnimationStyle: { NONE: 0, LEFT: 1, RIGHT: 2, TOP: 3, BOTTOM: 4, FADE: 5, UP: 6, DOWN: 7 },
    SystemButtonStyle: { PLAIN: 0, BORDERED: 1, DONE: 2, BAR: 3 },
    SystemButton: { FLEXIBLE_SPACE: 'flexible', FIXED_SPACE: 'fixed', DONE: 'done', CANCEL: 'cancel', ADD: 'add', EDIT: 'edit', SAVE: 'save', REFRESH: 'refresh', ACTION: 'action', CAMERA: 'camera', TRASH: 'trash', COMPOSE: 'compose' },
    StatusBar: { DEFAULT: 0, GRAY: 1, GREY: 1, OPAQUE_BLACK: 2, TRANSLUCENT_BLACK: 3 },
    ActivityIndicatorStyle: { BIG: 0, DARK: 1, PLAIN: 2 },
    AnimationStyle: { NONE: 0, CURL_UP: 1, CURL_DOWN: 2, FLIP_FROM_LEFT: 3, FLIP_FROM_RIGHT: 4 },
    ScrollIndicatorStyle: { DEFAULT: 0, BLACK: 1, WHITE: 2 },
    createNavigationGroup: kind('NavigationGroup', navMethods, navInit)
  },
  iPad: {
    POPOVER_ARROW_DIRECTION_UNKNOWN: 0, POPOVER_ARROW_DIRECTION_UP: 1, POPOVER_ARROW_DIRECTION_DOWN: 2,
    POPOVER_ARROW_DIRECTION_LEFT: 4, POPOVER_ARROW_DIRECTION_RIGHT: 8, POPOVER_ARROW_DIRECTION_ANY: 15,
    createSplitWindow: kind('SplitWindow', splitMethods, function (props) {
      if (props.masterView) props.masterView.__parent = this;
      if (props.detailView) props.detailView.__parent = this;
    }),
    createPopover: kind('Popover', popoverMethods)
  },
  __noSuchMethod__: function (name, args) {
    var m = /^create(\w+)$/.exec(name);
    return m ? kind(m[1])(args[0]) : undefined;
  }
};
UI.Android = { SOFT_INPUT_ADJUST_PAN: 32, SOFT_INPUT_ADJUST_RESIZE: 16, SOFT_KEYBOARD_HIDE_ON_FOCUS: 1, SOFT_KEYBOARD_SHOW_ON_FOCUS: 2 };
UI.currentWindow = null;
UI.currentTab = null;

// ---- Ti.Database over sqlite-jdbc ----
var connections = [];
// At the end of the program, the databases the scripts left open are closed.
global.__exit = function () { connections.forEach(function (c) { c.close(); }); };
function dbFile(name) { return dataDir + '/databases/' + name + '.db'; }
function openDb(name) {
  new java.io.File(dataDir + '/databases').mkdirs();
  var conn = java.sql.DriverManager.getConnection('jdbc:sqlite:' + dbFile(name));
  connections.push(conn);
  var db = {
    name: name, lastInsertRowId: 0, rowsAffected: 0,
    execute: function (sql) {
      var args = Array.prototype.slice.call(arguments, 1);
      if (args.length == 1 && args[0] instanceof Array) args = args[0];
      var st = sqlError(sql, function () { return conn.prepareStatement(String(sql)); });
      try {
        args.forEach(function (a, i) {
          if (a === null || a === undefined) st.setNull(i + 1, java.sql.Types.NULL);
          else if (typeof a == 'number' && a == Math.floor(a) && Math.abs(a) < 9e15) st.setLong(i + 1, a);
          else if (typeof a == 'number') st.setDouble(i + 1, a);
          else if (typeof a == 'boolean') st.setInt(i + 1, a ? 1 : 0);
          else st.setString(i + 1, String(a.nativePath && a.__blob ? a.nativePath : a));
        });
        if (sqlError(sql, function () { return st.execute(); })) return resultSet(st.getResultSet());
        db.rowsAffected = st.getUpdateCount();
        var k = conn.createStatement().executeQuery('SELECT last_insert_rowid()');
        db.lastInsertRowId = k.getLong(1);
        k.close();
        return null;
      } finally {
        st.close();
      }
    },
    close: function () { conn.close(); },
    remove: function () { conn.close(); new java.io.File(dbFile(name))['delete'](); }
  };
  return db;
}
function sqlError(sql, fn) {
  try {
    return fn();
  } catch (e) {
    throw new Error(e.javaException ? e.javaException.getMessage() + ' in: ' + sql : e);
  }
}
function value(v) {
  if (v instanceof java.lang.Object && v.getClass().isArray()) return String(new java.lang.String(v, 'UTF-8'));
  return v;
}
function resultSet(rs) {
  var md = rs.getMetaData(), n = md.getColumnCount(), names = [], rows = [];
  for (var i = 1; i <= n; i++) names.push(String(md.getColumnLabel(i)));
  while (rs.next()) {
    var row = [];
    for (i = 1; i <= n; i++) row.push(value(rs.getObject(i)));
    rows.push(row);
  }
  rs.close();
  var at = 0;
  return {
    rowCount: rows.length, fieldCount: n, validRow: rows.length > 0,
    isValidRow: function () { return at < rows.length; },
    next: function () { at++; this.validRow = at < rows.length; return this.validRow; },
    field: function (i) { return at < rows.length ? rows[at][i] : null; },
    fieldName: function (i) { return names[i]; },
    getFieldName: function (i) { return names[i]; },
    getFieldCount: function () { return n; },
    getRowCount: function () { return rows.length; },
    fieldByName: function (name) {
      var l = String(name).toLowerCase();
      for (var i = 0; i < n; i++) if (names[i].toLowerCase() == l) return this.field(i);
      throw new Error('no field ' + name);
    },
    close: function () {}
  };
}
var Database = {
  open: openDb,
  install: function (path, name) {
    if (!Host.install(String(path), dbFile(name)) && !new java.io.File(dbFile(name)).exists())
      throw new Error('Ti.Database.install: no database ' + path);
    return openDb(name);
  }
};

// ---- Ti.App ----
var propsFile = new java.io.File(dataDir + '/app.properties');
var props = new java.util.Properties();
if (propsFile.exists()) { var fin = new java.io.FileInputStream(propsFile); props.load(fin); fin.close(); }
function saveProps() { var o = new java.io.FileOutputStream(propsFile); props.store(o, null); o.close(); }
function getProp(name, def, conv) {
  var v = props.getProperty(String(name));
  return v === null ? (def === undefined ? null : def) : conv(String(v));
}
function setProp(name, v) { props.setProperty(String(name), String(v)); saveProps(); }
var appListeners = kind('App')();
var App = {
  id: String(Host.tiapp('id')), name: String(Host.tiapp('name')), version: String(Host.tiapp('version')),
  getId: function () { return App.id; },
  getName: function () { return App.name; },
  getVersion: function () { return App.version; },
  addEventListener: function (n, f) { appListeners.addEventListener(n, f); },
  removeEventListener: function (n, f) { appListeners.removeEventListener(n, f); },
  fireEvent: function (n, e) { appListeners.fireEvent(n, e); },
  Android: { R: { drawable: { appicon: 0x7f020000 } } },
  Properties: {
    getString: function (n, d) { return getProp(n, d, String); },
    getInt: function (n, d) { return getProp(n, d, function (v) { return parseInt(v, 10); }); },
    getDouble: function (n, d) { return getProp(n, d, parseFloat); },
    getBool: function (n, d) { return getProp(n, d, function (v) { return v == 'true'; }); },
    getList: function (n, d) { return getProp(n, d, JSON.parse); },
    setString: setProp, setInt: setProp, setDouble: setProp, setBool: setProp,
    setList: function (n, v) { setProp(n, JSON.stringify(v)); },
    hasProperty: function (n) { return props.getProperty(String(n)) !== null; },
    removeProperty: function (n) { props.remove(String(n)); saveProps(); },
    listProperties: function () { var l = []; var e = props.keys(); while (e.hasMoreElements()) l.push(String(e.nextElement())); return l; }
  }
};

// ---- Ti.Network ----
var Network = {
  online: true, NETWORK_NONE: 0, NETWORK_WIFI: 1, NETWORK_MOBILE: 2, NETWORK_LAN: 3, NETWORK_UNKNOWN: 4,
  networkType: 1, networkTypeName: 'WIFI',
  encodeURIComponent: encodeURIComponent, decodeURIComponent: decodeURIComponent,
  createHTTPClient: function (p) {
    var c = copy({
      readyState: 0, status: 0, responseText: null, responseXML: null, timeout: 30000, __headers: '',
      UNSENT: 0, OPENED: 1, HEADERS_RECEIVED: 2, LOADING: 3, DONE: 4,
      open: function (method, url) { this.__method = String(method); this.__url = String(url); this.readyState = 1; this.__seq = (this.__seq || 0) + 1; },
      setRequestHeader: function (k, v) { this.__headers += k + ':' + v + '\n'; },
      setTimeout: function (ms) { this.timeout = ms; },
      abort: function () { this.__seq = (this.__seq || 0) + 1; },
      getResponseHeader: function () { return null; },
      send: function (data) {
        var me = this, seq = this.__seq, body = null;
        if (data !== undefined && data !== null) {
          if (typeof data == 'object') {
            body = Object.keys(data).map(function (k) { return encodeURIComponent(k) + '=' + encodeURIComponent(data[k]); }).join('&');
            if (this.__headers.indexOf('Content-Type') < 0) this.__headers += 'Content-Type:application/x-www-form-urlencoded\n';
          } else body = String(data);
        }
        Host.http(this.__method, this.__url, this.__headers, body, this.timeout, function (status, text, error) {
          if (seq !== me.__seq) return;
          me.status = status;
          me.readyState = 4;
          me.responseText = text;
          me.responseXML = text ? Host.xml(text) : null;
          if (me.onreadystatechange) me.onreadystatechange.call(me, {});
          if (error || status >= 400) { if (me.onerror) me.onerror.call(me, { error: error || ('HTTP ' + status), source: me }); }
          else if (me.onload) me.onload.call(me, { source: me });
        });
      }
    }, p);
    return c;
  }
};

// ---- the device ----
var geoListeners = kind('Geolocation')();
function fix() {
  return { success: true, coords: { latitude: position.latitude, longitude: position.longitude, accuracy: 10, altitude: 0, heading: 0, speed: 0, timestamp: new Date().getTime() } };
}
var Geolocation = {
  ACCURACY_BEST: 0, ACCURACY_NEAREST_TEN_METERS: 1, ACCURACY_HUNDRED_METERS: 2, ACCURACY_KILOMETER: 3, ACCURACY_THREE_KILOMETERS: 4,
  ACCURACY_HIGH: 1, ACCURACY_LOW: 2, PROVIDER_GPS: 'gps', PROVIDER_NETWORK: 'network',
  locationServicesEnabled: true,
  getCurrentPosition: function (cb) { later(function () { cb(fix()); }); },
  addEventListener: function (n, f) { geoListeners.addEventListener(n, f); },
  removeEventListener: function (n, f) { geoListeners.removeEventListener(n, f); }
};

var Platform = {
  osname: platform,
  name: platform == 'android' ? 'android' : 'iPhone OS',
  version: platform == 'android' ? '2.2' : '4.3',
  model: platform == 'ipad' ? 'iPad' : platform == 'iphone' ? 'iPhone' : 'sdk',
  locale: 'en', id: 'stand-in', username: 'stand-in', architecture: 'x86', ostype: '32bit',
  displayCaps: platform == 'ipad' ? { platformWidth: 768, platformHeight: 1024, density: 'high', dpi: 132 }
    : { platformWidth: 320, platformHeight: 480, density: 'medium', dpi: 160 },
  openURL: function (url) { print('OPEN URL: ' + url); return true; },
  createUUID: function () { return String(java.util.UUID.randomUUID()); }
};

function file(path) {
  var f = new java.io.File(path);
  return {
    __blob: true, nativePath: String(f.getAbsolutePath()), name: String(f.getName()),
    exists: function () { return f.exists(); },
    isDirectory: function () { return f.isDirectory(); },
    isFile: function () { return f.isFile(); },
    createDirectory: function () { return f.mkdirs(); },
    deleteFile: function () { return f['delete'](); },
    deleteDirectory: function () { return f['delete'](); },
    getDirectoryListing: function () { return (f.list() || []).map(String); },
    size: f.exists() ? f.length() : 0,
    read: function () {
      var text = String(new java.lang.String(java.nio.file.Files.readAllBytes(f.toPath()), 'UTF-8'));
      return { __blob: true, text: text, length: f.length(), nativePath: String(f.getAbsolutePath()), file: this, toString: function () { return text; } };
    },
    write: function (d, append) {
      if (f.getParentFile()) f.getParentFile().mkdirs();
      if (d && d.__blob && d.nativePath && !d.text) {
        java.nio.file.Files.copy(new java.io.File(d.nativePath).toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return true;
      }
      var w = new java.io.FileOutputStream(f, !!append);
      w.write(new java.lang.String(String(d && d.text !== undefined ? d.text : d)).getBytes('UTF-8'));
      w.close();
      return true;
    },
    toString: function () { return String(f.getAbsolutePath()); }
  };
}
var Filesystem = {
  applicationDataDirectory: dataDir + '/appdata/',
  applicationSupportDirectory: dataDir + '/support/',
  tempDirectory: dataDir + '/tmp/',
  resourcesDirectory: dataDir + '/resources/',
  separator: '/', lineEnding: '\n', MODE_READ: 0, MODE_WRITE: 1, MODE_APPEND: 2,
  isExternalStoragePresent: function () { return false; },
  getFile: function () { return file(Array.prototype.slice.call(arguments).join('/').replace(/\/+/g, '/')); }
};

var pictures = 0;
function takePicture(o) {
  var path = dataDir + '/camera/IMG_' + new Date().getTime() + '_' + (++pictures) + '.png';
  Host.writePicture(path);
  var f = file(path);
  var media = { __blob: true, nativePath: f.nativePath, file: f, mimeType: 'image/png', width: 2, height: 2, length: 0, toString: function () { return f.nativePath; } };
  later(function () { if (o && o.success) o.success({ media: media, mediaType: Media.MEDIA_TYPE_PHOTO, success: true }); });
}
var Media = {
  MEDIA_TYPE_PHOTO: 'public.image', MEDIA_TYPE_VIDEO: 'public.movie',
  isCameraSupported: true,
  showCamera: takePicture, openPhotoGallery: takePicture,
  hideCamera: function () {}, vibrate: function () {}, beep: function () {},
  createSound: kind('Sound'), createAudioPlayer: kind('AudioPlayer')
};

var intentKind = kind('Intent', {
  addCategory: function (c) { this.categories.push(c); },
  putExtra: function (k, v) { this.__extras[k] = v; },
  getStringExtra: function (k) { return this.__extras[k] === undefined ? null : String(this.__extras[k]); },
  getIntExtra: function (k, d) { return this.__extras[k] === undefined ? d : this.__extras[k]; },
  hasExtra: function (k) { return this.__extras[k] !== undefined; }
}, function () { this.categories = []; this.__extras = {}; });
var activityKind = kind('Activity', {}, function () { this.intent = intentKind({ action: 'android.intent.action.MAIN' }); });
var activity = activityKind();
var serviceKind = kind('Service', { getIntent: function () { return this.intent; }, stop: function () {} },
  function () { this.intent = intentKind({}); });
var service = serviceKind();
// A service intent's url script runs in a context of its own with Ti.Android.currentService: once
// when started, then every 'interval' ms (an extra of the intent) until stopService.
function startService(intent) {
  if (intent.__timer) return;
  var s = newContext(), folder = String(Host.folder());
  s.Ti.Android.currentService = serviceKind({ intent: intent });
  function run() { Host.runWindowScript(s, folder, intent.url); }
  var every = intent.getIntExtra('interval', 0);
  intent.__timer = every > 0 ? Host.schedule(run, every, true) : -1;
  later(run);
}
function stopService(intent) {
  if (intent.__timer > 0) Host.cancel(intent.__timer);
  intent.__timer = null;
}
var Android = {
  ACTION_MAIN: 'android.intent.action.MAIN', ACTION_VIEW: 'android.intent.action.VIEW', CATEGORY_LAUNCHER: 'android.intent.category.LAUNCHER',
  FLAG_ACTIVITY_NEW_TASK: 0x10000000, FLAG_ACTIVITY_SINGLE_TOP: 0x20000000, FLAG_ACTIVITY_NO_HISTORY: 0x40000000,
  FLAG_ACTIVITY_RESET_TASK_IF_NEEDED: 0x200000, FLAG_ACTIVITY_CLEAR_TOP: 0x4000000, FLAG_UPDATE_CURRENT: 0x8000000,
  PENDING_INTENT_FOR_ACTIVITY: 0, PENDING_INTENT_FOR_SERVICE: 1, PENDING_INTENT_FOR_BROADCAST: 2,
  currentActivity: activity, currentService: service,
  createIntent: intentKind,
  createServiceIntent: intentKind,
  createPendingIntent: kind('PendingIntent'),
  createNotification: kind('Notification'),
  startService: startService, stopService: stopService,
  NotificationManager: {
    DEFAULT_SOUND: 1, DEFAULT_VIBRATE: 2, DEFAULT_LIGHTS: 4, DEFAULT_ALL: -1,
    notify: function (id, n) { print('NOTIFICATION ' + id + ': ' + n.contentTitle + ': ' + n.contentText); },
    cancel: function (id) {}, cancelAll: function () {}
  }
};

function log(level) { return function (m) { System.err.println(level + '/TiAPI: ' + m); }; }

var Ti = {
  UI: UI, App: App, Database: Database, Network: Network, Geolocation: Geolocation, Platform: Platform,
  Filesystem: Filesystem, Media: Media, Android: Android,
  // The device's address book: the people (fullName, address.home[{Street, City, State, ZIP}]) in
  // contacts.json in the data folder.
  Contacts: {
    getAllPeople: function () {
      var f = new java.io.File(dataDir + '/contacts.json');
      return f.exists() ? JSON.parse(String(new java.lang.String(java.nio.file.Files.readAllBytes(f.toPath()), 'UTF-8'))) : [];
    }
  },
  Gesture: kind('Gesture', {}, function () { this.orientation = 1; })(),
  Map: {
    STANDARD_TYPE: 1, SATELLITE_TYPE: 2, HYBRID_TYPE: 3, ANNOTATION_RED: 1, ANNOTATION_GREEN: 2, ANNOTATION_PURPLE: 3,
    createView: kind('MapView', mapMethods, mapInit),
    createAnnotation: kind('Annotation', {}, annotationInit)
  },
  // Stand-in for the analytics service: events go to the device log.
  Analytics: { featureEvent: log('I'), navEvent: function (from, to) { log('I')(from + ' -> ' + to); } },
  XML: { parseString: function (t) { return Host.xml(String(t)); } },
  API: { info: log('I'), debug: log('D'), warn: log('W'), error: log('E'), log: function (l, m) { log(l)(m); } },
  version: '1.7.0'
};
global.Ti = global.Titanium = Ti;
global.alert = alert;

// ---- timers and String.formatDate/formatTime ----
global.setTimeout = function (fn, ms) { return Host.schedule(fn, ms || 0, false); };
global.setInterval = function (fn, ms) { return Host.schedule(fn, ms || 0, true); };
global.clearTimeout = global.clearInterval = function (id) { if (id) Host.cancel(id); };
function fmt(pattern, d) {
  return String(new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date(d.getTime())));
}
String.formatDate = function (d, f) {
  return fmt(f == 'long' ? 'MMMM d, yyyy' : f == 'medium' ? 'MMM d, yyyy' : 'M/d/yy', d);
};
String.formatTime = function (d) { return fmt('h:mm a', d); };

// ---- the console: screen, find, tap ----
function text(v) { return v === undefined || v === null ? null : String(v); }
function children(v) {
  var l = [];
  switch (v.__type) {
  case 'TabGroup':
    l = v.tabs.slice();
    if (v.activeTab) l.push(tabTop(v.activeTab));
    return l;
  case 'Tab': return [];
  case 'NavigationGroup': return [v.__stack.length ? v.__stack[v.__stack.length - 1] : v.window];
  case 'SplitWindow': return [v.masterView, v.detailView].filter(Boolean);
  case 'TableView':
    l = [];
    if (v.headerView) l.push(v.headerView);
    if (v.search) l.push(v.search);
    v.__sections.forEach(function (s) { l = l.concat(s.headerTitle ? [s] : [], s.rows); });
    if (v.footerView) l.push(v.footerView);
    return l;
  case 'TableViewSection': return [];
  case 'AlertDialog': case 'OptionDialog': return v.__buttons || [];
  case 'MapView': return v.annotations.concat(v.__routes.map(function (r) { return { __type: 'Route', title: r.name, __children: [], points: r.points }; }));
  case 'Picker': return v.columns.reduce(function (a, c) { return a.concat(c.rows); }, []);
  case 'ScrollableView': return v.views.slice();
  case 'Menu': return v.__items;
  }
  l = [];
  if (v.__type == 'Window') ['leftNavButton', 'titleControl', 'rightNavButton'].forEach(function (k) { if (v[k]) l.push(v[k]); });
  return l.concat(v.__children || []);
}
function shown(v) { return v && v.visible !== false; }
function describe(v) {
  var s = v.__type, t = text(v.title !== undefined ? v.title : v.text);
  if (t !== null && t !== '') s += ' "' + t.replace(/\n/g, '\\n') + '"';
  else if (v.__type == 'Button' && v.backgroundImage) s += ' [' + String(v.backgroundImage).replace(/.*\//, '') + ']';
  if (v.__type == 'Tab' && v.__group && v.__group.activeTab === v) s += ' *';
  if (v.__type == 'TableViewSection') s = 'Section "' + v.headerTitle + '"';
  if (v.message) s += ' message="' + String(v.message).replace(/\n/g, '\\n') + '"';
  if (v.value !== undefined && v.value !== null && typeof v.value != 'object') s += ' value="' + String(v.value).replace(/\n/g, '\\n') + '"';
  if (v.hintText) s += ' hint="' + v.hintText + '"';
  if (v.subtitle) s += ' subtitle="' + v.subtitle + '"';
  if (v.__type == 'Route') s += ' points=' + (v.points ? v.points.length : 0);
  if (v.__type == 'MapView' && v.region) s += ' region=' + v.region.latitude + ',' + v.region.longitude;
  if (v.__type == 'WebView') s += v.url ? ' url="' + v.url + '"' : v.html ? ' html=' + String(v.html).length + ' chars' : '';
  if (v.enabled === false) s += ' (disabled)';
  return s;
}
var always = { Window: 1, TabGroup: 1, Tab: 1, TableView: 1, TableViewRow: 1, Button: 1, TextField: 1, TextArea: 1, SearchBar: 1,
  Switch: 1, MapView: 1, WebView: 1, AlertDialog: 1, OptionDialog: 1, Picker: 1, SplitWindow: 1, NavigationGroup: 1, Popover: 1, Menu: 1 };
function render(v, depth, out) {
  if (!shown(v)) return false;
  var mine = [], d = describe(v);
  children(v).forEach(function (c) { render(c, depth + 1, mine); });
  if (!always[v.__type] && d == v.__type && !mine.length) return false;
  out.push(new Array(depth + 1).join('  ') + d);
  mine.forEach(function (l) { out.push(l); });
  return true;
}
global.__screen = function () {
  var out = ['--- screen ---'];
  top.forEach(function (v) { render(v, 0, out); });
  return out.join('\n') + '\n';
};
function walk(v, fn) {
  if (!shown(v)) return null;
  if (fn(v)) return v;
  var c = children(v);
  for (var i = 0; i < c.length; i++) { var r = walk(c[i], fn); if (r) return r; }
  return null;
}
global.find = function (t) {
  t = String(t);
  for (var i = top.length - 1; i >= 0; i--) {
    var r = walk(top[i], function (v) {
      if (v.__type == 'Button' && v.backgroundImage && t == '[' + String(v.backgroundImage).replace(/.*\//, '') + ']') return true;
      return [v.title, v.text, v.value, v.hintText].some(function (x) { return x !== undefined && x !== null && typeof x != 'object' && String(x) == t; });
    });
    if (r) return r;
  }
  return null;
};
global.tap = function (x) {
  var v = typeof x == 'object' && x ? x : global.find(x);
  if (!v) throw new Error('tap: nothing on screen shows "' + x + '"');
  if (v.__tap) return v.__tap();
  if (v.enabled === false) return;
  if (v.__type == 'Switch') { v.value = !v.value; v.fireEvent('change', { value: v.value }); }
  var e = { source: v, x: 0, y: 0 }, row = null;
  for (var p = v; p; p = p.__parent) {
    if (p.__type == 'TableViewRow') row = p;
    if (p.__type == 'TableView' && row) {
      e.row = row; e.rowData = row.__data || row; e.section = row.__section; e.index = p.__rows().indexOf(row); e.detail = false;
    }
    p.fireEvent('click', e);
  }
};
// Swipe-to-delete on a row of an editable table: the row leaves its table, which gets 'delete'
// with row, rowData, index and section, as the device sends it.
global.swipe = function (x) {
  var v = typeof x == 'object' && x ? x : global.find(x), row = null;
  for (var p = v; p; p = p.__parent) {
    if (p.__type == 'TableViewRow') row = p;
    if (p.__type == 'TableView' && row) {
      var e = { source: row, row: row, rowData: row.__data || row, section: row.__section, index: p.__rows().indexOf(row) };
      p.deleteRow(row);
      return p.fireEvent('delete', e);
    }
  }
  throw new Error('swipe: no table row on screen shows "' + x + '"');
};
global.wait = function (ms) { Host.pass(ms); };
// Moves the device: a new position, sent to the 'location' listeners as a fix.
global.moveTo = function (lat, lng) {
  position = { latitude: lat, longitude: lng };
  geoListeners.fireEvent('location', fix());
};
// The Android back key: the topmost window's 'android:back' listeners, else it closes.
global.back = function () {
  var w = focused();
  if (!w) return;
  if (w.__listeners['android:back'] && w.__listeners['android:back'].length) w.fireEvent('android:back', {});
  else if (top.indexOf(w) >= 0 || (w.__tab && w.__tab.__stack.indexOf(w) >= 0)) w.close();
};
// The Android menu key: shows the menu the focused window's activity builds; tap an item to choose it.
global.menu = function () {
  var a = (focused() || {}).__activity || activity;
  if (!a.onCreateOptionsMenu) return;
  var m = kind('Menu', {
    add: function (o) { var it = kind('MenuItem')(o); it.__tap = function () { m.hide(); it.fireEvent('click', {}); }; this.__items.push(it); return it; },
    hide: function () { var i = top.indexOf(this); if (i >= 0) top.splice(i, 1); }
  }, function () { this.__items = []; })();
  a.onCreateOptionsMenu({ menu: m });
  top.push(m);
};
})(this);
