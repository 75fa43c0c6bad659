package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

// Stores whether the received model's value equals "Y" into the shared flag.
class RealmFlagSetter<T>(private val flag: Ref.ObjectRef<Boolean>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        val result = value as UserProfileRealmModel
        // Comparison is case-sensitive and null-safe; a null lastNameEn yields false.
        flag.element = "Y" == result.lastNameEn
    }
}
