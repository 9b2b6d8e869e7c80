/*
 * ViewTextCallback is only another name for home.HtmlTextSetter.
 */
package ui

typealias ViewTextCallback = home.HtmlTextSetter
