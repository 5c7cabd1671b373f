/*
 * Comparable version type; Version compares other implementations by reparsing their toString().
 */
package app.user.sync.version;

public interface VersionSpec extends Comparable<VersionSpec> {
}
