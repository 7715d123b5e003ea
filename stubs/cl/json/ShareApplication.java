// Stand-in for react-native-share, which is built from npm sources with Gradle: see README.md.
package cl.json;

/** An application that names the authority of the file provider that shared files go through. */
public interface ShareApplication {
  String getFileProviderAuthority();
}
