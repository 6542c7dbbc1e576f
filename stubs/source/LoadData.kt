// Stands in for the player library's media load data (its data kind).
package source

class LoadData(val kind: Int)
