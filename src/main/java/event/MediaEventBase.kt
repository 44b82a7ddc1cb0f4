/*
 * The sealed root shared by DownEvent and DownMediaEvent.
 */
package event

sealed class MediaEventBase {

}
