/*
 * Keeps parse rules and a few settings in a private SharedPreferences file, storing one string per
 * rule keyed by its domain. saveRules writes a list in one batched apply and sets hasParseRule;
 * getRule returns null for a domain never saved.
 */
package parse.prefs

import android.content.Context
import android.content.SharedPreferences
import app.preference.booleanPref
import app.preference.stringPref
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libparse.bean.ParseRule

object ParsePreferences{
    private val preferences: SharedPreferences = BaseApplication.instance.getSharedPreferences("parse_preferences", Context.MODE_PRIVATE)


    var hasParseRule by preferences.booleanPref(key = "hasParseRule", false)
    var hasAddToCloud by preferences.booleanPref(key = "hasAddToCloud", false)
    var facebookCookies by preferences.stringPref(key = "facebookCookies", "")

    fun getRule(domain: String):String?{
        return preferences.getString(domain,null)
    }

    fun saveRules(list: List<ParseRule>){
        // An empty list writes nothing and leaves hasParseRule as it was; if a domain repeats, the
        // last rule is kept.
        if (list.isEmpty()) return
        hasParseRule = true
        val edit = preferences.edit()
        for (rule in list) {
            edit.putString(rule.domain,rule.rule)
        }
        edit.apply()
    }
}
