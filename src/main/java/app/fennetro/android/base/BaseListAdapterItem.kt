package app.fennetro.android.base

/** Marker type for items shown by the list adapters. */
interface BaseListAdapterItem
