// Stands in for JPush's TagAliasCallback: the answer to a setAlias call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
