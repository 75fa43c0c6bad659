/*
 * Value type for an event's title, description and due text, compared by all three fields.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity

data class CommonEventData(val title: String, val desc: String, val dueEvent: String)
