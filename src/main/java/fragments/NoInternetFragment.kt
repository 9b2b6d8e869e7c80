package fragments

/** The offline screen, as AnimationActivity names it. */
typealias NoInternetFragment = home.DefaultDataFragment
