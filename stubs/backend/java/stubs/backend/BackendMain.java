/*
 * Starts the stand-in backend for manual runs: java stubs.backend.BackendMain [port]
 * (port 0 or none = a free port). OTPs it sends are logged as "OTP for <contact>: <code>".
 */
package stubs.backend;

public class BackendMain {
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Backend listening on " + backend.url());
    }
}
