/*
 * Holds one mutable map from a topic name to a set of strings.
 */
package app.topics;

import java.util.HashMap;
import java.util.HashSet;

public final class TopicStore{
    public final HashMap<String, HashSet<String>> topicsByName=new HashMap<>();
}
