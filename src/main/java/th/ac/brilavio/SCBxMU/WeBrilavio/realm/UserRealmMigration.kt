package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import android.annotation.SuppressLint
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

/**
 * Upgrades the schema one version at a time. Each step bumps _oldVersion, so an older file runs
 * every later step in order. For example, a file at version 2 runs steps 2 through 9.
 */
class UserRealmMigration : RealmMigration {
    @SuppressLint("LongLogTag")
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // the version message is built but not written anywhere
        "oldVersion $oldVersion newVersion $newVersion"
        // Schema lookups below use !!, so a missing class stops the migration with an exception
        // instead of skipping the step.
        val schema: RealmSchema = realm.schema
        var _oldVersion = oldVersion
        if (_oldVersion == 0.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            // The old facultyName and majorName are handled before the separate Thai and English
            // name fields are added.
            userProfileSchema
                .a("facultyName")
                .a("majorName")
                .addField("facultyNameTh", String::class.java, FieldAttribute.c)
                .addField("facultyNameEn", String::class.java, FieldAttribute.c)
                .addField("majorNameEn", String::class.java, FieldAttribute.c)
                .addField("majorNameTh", String::class.java, FieldAttribute.c)

            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 1.toLong()) {
            // Creates both contact classes at version 1. The list class is created after the
            // contact class because its list field refers to it.
            schema.b("KUContactRealmModel")
                .addField("contactID", String::class.java, FieldAttribute.b)
                .addField("contactName", String::class.java, FieldAttribute.c)
                .addField("contactEmail", String::class.java, FieldAttribute.c)
                .addField("contactPhone", String::class.java, FieldAttribute.c)
                .addField("contactPhoto", String::class.java, FieldAttribute.c)
                .addField("isKUContact", Boolean::class.java, FieldAttribute.c)
                .addField("kuFirstNameTh", String::class.java, FieldAttribute.c)
                .addField("kuFirstNameEn", String::class.java, FieldAttribute.c)
                .addField("kuLastNameTh", String::class.java, FieldAttribute.c)
                .addField("kuLastNameEn", String::class.java, FieldAttribute.c)
                .addField("kuProfileImageUrl", String::class.java, FieldAttribute.c)
                .addField("kuUserId", Int::class.java, FieldAttribute.c)

            schema.b("UniversityContactRealmModel")
                .addField("idTable", Int::class.java, FieldAttribute.c)
                .addField("total", Int::class.java, FieldAttribute.c)
                .a("listContact", schema.a("KUContactRealmModel"))

            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 2.toLong()) {
            // standard output is looked up but not written to
            System.out
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            // Each field is added only when the check reports it absent, so a file that already
            // has the field passes through this step unchanged.
            if (!userProfileSchema.b("isTacAccepted")) {
                userProfileSchema.addField("isTacAccepted", String::class.java, FieldAttribute.c)
            }
            if (!userProfileSchema.b("libraryId")) {
                userProfileSchema.addField("libraryId", String::class.java, FieldAttribute.c)
            }
            if (!userProfileSchema.b("isMyDealAccepted")) {
                userProfileSchema.addField("isMyDealAccepted", String::class.java, FieldAttribute.c)
            }
            if (!userProfileSchema.b("gender")) {
                userProfileSchema.addField("gender", String::class.java, FieldAttribute.c)
            }
            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 3.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (!userProfileSchema.b("uid")) {
                userProfileSchema.addField("uid", String::class.java, FieldAttribute.c)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 4.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (userProfileSchema.b("studentCode").not()) {
                userProfileSchema.addField("studentCode", String::class.java, FieldAttribute.c)
            }

            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 5.toLong()) {
            val kuContactSchema: RealmObjectSchema = schema.a("KUContactRealmModel")!!
            if (kuContactSchema.b("kuStudentCode").not()) {
                kuContactSchema.addField("kuStudentCode", String::class.java, FieldAttribute.c)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        // emails is handled by a different call taking a String element type, matching the
        // RealmList<String> field in UserProfileRealmModel.
        if (_oldVersion == 6.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (userProfileSchema.b("emails").not()) {
                userProfileSchema.a("emails", String::class.java)
            }

            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 7.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (userProfileSchema.b("cardImageUrl").not()) {
                userProfileSchema.addField("cardImageUrl", String::class.java, FieldAttribute.c)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 8.toLong()) {

            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (userProfileSchema.b("userName").not()) {
                userProfileSchema.addField("userName", String::class.java, FieldAttribute.c)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        // This is the last step, so nothing after it reads _oldVersion.
        if (_oldVersion == 9.toLong()) {

            val userProfileSchema: RealmObjectSchema = schema.a("UserProfileRealmModel")!!
            if (userProfileSchema.b("isSharewayAccepted").not()) {
                userProfileSchema.addField("isSharewayAccepted", String::class.java, FieldAttribute.c)
            }
        }
    }
}
