package callbacks

/** The floating "all apps" icon's tap on MainActivity (kind 6). */
typealias IconClickCallback = app.zipfs.ClickableAction
