// Stand-in for the Tencent TLS SDK's user info (tencent.tls.platform.TLSUserInfo, not in the project): the requests
// only take it as a parameter they do not read.
package tencent.tls.platform;

public class TLSUserInfo {
}
