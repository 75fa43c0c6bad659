/*
 * Upgrades an on-disk Realm schema from any older version by running numbered steps in sequence.
 * Each if block handles one starting version and then bumps the local _oldVersion, so the next
 * block also runs; a file at version 3, for example, passes through blocks 3 to 9. Blocks from
 * version 2 on check hasField before adding a column, while the first two change the schema
 * without checking. newVersion appears only in the message string, and a starting version above 9
 * changes nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import android.annotation.SuppressLint
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

class UserRealmMigration : RealmMigration {
    @SuppressLint("LongLogTag")
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // the version message is built but not written anywhere
        "oldVersion $oldVersion newVersion $newVersion"
        val schema: RealmSchema = realm.schema
        // A mutable copy of the read-only parameter. It is the counter that chains one step into
        // the next.
        var _oldVersion = oldVersion
        if (_oldVersion == 0.toLong()) {
            // The !! throws if UserProfileRealmModel is missing from the schema, which aborts the
            // migration.
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            // Replaces the single-language faculty and major columns with Thai and English ones.
            // REQUIRED makes the new String columns non-nullable.
            userProfileSchema
                .removeField("facultyName")
                .removeField("majorName")
                .addField("facultyNameTh", String::class.java, FieldAttribute.REQUIRED)
                .addField("facultyNameEn", String::class.java, FieldAttribute.REQUIRED)
                .addField("majorNameEn", String::class.java, FieldAttribute.REQUIRED)
                .addField("majorNameTh", String::class.java, FieldAttribute.REQUIRED)

            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 1.toLong()) {
            // KUContactRealmModel has to exist before UniversityContactRealmModel is created,
            // because listContact takes its element type from schema.get("KUContactRealmModel").
            schema.create("KUContactRealmModel")
                .addField("contactID", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("contactName", String::class.java, FieldAttribute.REQUIRED)
                .addField("contactEmail", String::class.java, FieldAttribute.REQUIRED)
                .addField("contactPhone", String::class.java, FieldAttribute.REQUIRED)
                .addField("contactPhoto", String::class.java, FieldAttribute.REQUIRED)
                .addField("isKUContact", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("kuFirstNameTh", String::class.java, FieldAttribute.REQUIRED)
                .addField("kuFirstNameEn", String::class.java, FieldAttribute.REQUIRED)
                .addField("kuLastNameTh", String::class.java, FieldAttribute.REQUIRED)
                .addField("kuLastNameEn", String::class.java, FieldAttribute.REQUIRED)
                .addField("kuProfileImageUrl", String::class.java, FieldAttribute.REQUIRED)
                .addField("kuUserId", Int::class.java, FieldAttribute.REQUIRED)

            schema.create("UniversityContactRealmModel")
                .addField("idTable", Int::class.java, FieldAttribute.REQUIRED)
                .addField("total", Int::class.java, FieldAttribute.REQUIRED)
                .addRealmListField("listContact", schema.get("KUContactRealmModel"))

            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 2.toLong()) {
            // standard output is looked up but not written to
            System.out
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            // The hasField checks let this step run on a file that already has some of these
            // columns without adding any of them a second time.
            if (!userProfileSchema.hasField("isTacAccepted")) {
                userProfileSchema.addField("isTacAccepted", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!userProfileSchema.hasField("libraryId")) {
                userProfileSchema.addField("libraryId", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!userProfileSchema.hasField("isMyDealAccepted")) {
                userProfileSchema.addField("isMyDealAccepted", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!userProfileSchema.hasField("gender")) {
                userProfileSchema.addField("gender", String::class.java, FieldAttribute.REQUIRED)
            }
            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 3.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (!userProfileSchema.hasField("uid")) {
                userProfileSchema.addField("uid", String::class.java, FieldAttribute.REQUIRED)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 4.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (userProfileSchema.hasField("studentCode").not()) {
                userProfileSchema.addField("studentCode", String::class.java, FieldAttribute.REQUIRED)
            }

            _oldVersion = _oldVersion.plus(1)
        }
        if (_oldVersion == 5.toLong()) {
            // This step changes KUContactRealmModel, which step 1 creates when the upgrade starts
            // below version 2.
            val kuContactSchema: RealmObjectSchema = schema.get("KUContactRealmModel")!!
            if (kuContactSchema.hasField("kuStudentCode").not()) {
                kuContactSchema.addField("kuStudentCode", String::class.java, FieldAttribute.REQUIRED)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 6.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (userProfileSchema.hasField("emails").not()) {
                // Adds a list of primitive strings rather than a link to another class, matching
                // emails as RealmList<String> in UserProfileRealmModel.
                userProfileSchema.addRealmListField("emails", String::class.java)
            }

            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 7.toLong()) {
            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (userProfileSchema.hasField("cardImageUrl").not()) {
                userProfileSchema.addField("cardImageUrl", String::class.java, FieldAttribute.REQUIRED)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        if (_oldVersion == 8.toLong()) {

            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (userProfileSchema.hasField("userName").not()) {
                userProfileSchema.addField("userName", String::class.java, FieldAttribute.REQUIRED)
            }
            _oldVersion = _oldVersion.plus(1)
        }

        // No block follows this one, so _oldVersion is not advanced after it. A later block keyed
        // on 10 would not run from here unless the increment is added.
        if (_oldVersion == 9.toLong()) {

            val userProfileSchema: RealmObjectSchema = schema.get("UserProfileRealmModel")!!
            if (userProfileSchema.hasField("isSharewayAccepted").not()) {
                userProfileSchema.addField("isSharewayAccepted", String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }
}
