// Stand-in for the ad server protocol's generated error messages (gatewayprotocol.v1): the public
// error codes with their wire numbers.
package gatewayprotocol.v1;

public final class ErrorOuterClass {
    public enum PublicErrorCode {
        PUBLIC_ERROR_CODE_INIT_UNKNOWN(1),
        PUBLIC_ERROR_CODE_NOT_INITIALIZED(2),
        PUBLIC_ERROR_CODE_NO_FILL(3),
        PUBLIC_ERROR_CODE_TIMEOUT(4),
        PUBLIC_ERROR_CODE_SHOW_INTERNAL(5),
        PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN(6),
        PUBLIC_ERROR_CODE_SHOW_EXPIRED(7);

        private final int number;

        PublicErrorCode(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
