package V0

/** A billing query's outcome: c tells whether it succeeded, d holds the product details found. */
class g(@JvmField val c: Any?, @JvmField val d: Any?)
