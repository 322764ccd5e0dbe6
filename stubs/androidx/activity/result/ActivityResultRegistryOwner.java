/*
 * Stand-in for androidx.activity 1.2's ActivityResultRegistryOwner, which is not served (only androidx.activity
 * 1.1.0 is): the served facebook-common 16 only checks whether the log-in activity is one (instanceof); the app's
 * activities, on androidx.activity 1.1.0, are not, so Facebook log-in takes its startActivityForResult path.
 */
package androidx.activity.result;

public interface ActivityResultRegistryOwner {
}
