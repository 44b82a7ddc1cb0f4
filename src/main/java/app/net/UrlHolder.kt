/*
 * Holds a single mutable URL string, with no checks on its value.
 */
package app.net

class UrlHolder(var url: String) {

}
