package fragments

// The account screens under the names the shared click lambdas use.
typealias MyAppsFragment = home.MyAppsFragment
