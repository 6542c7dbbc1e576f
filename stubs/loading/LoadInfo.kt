// Stands in for the player library's load-event info.
package loading

class LoadInfo
