#!/bin/sh
# Stand-in for the app's backend (stubs/): makes one self-signed certificate naming every host of ./hosts,
# in <dir>/keystore.jks (server side) and <dir>/truststore.jks (client side, -Djavax.net.ssl.trustStore).
# Usage: make-cert.sh <dir> [password]   (password defaults to changeit)
set -e
dir=${1:?usage: make-cert.sh <dir> [password]}
pw=${2:-changeit}
here=$(cd "$(dirname "$0")" && pwd)
san=$(grep -v '^#' "$here/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1
mkdir -p "$dir"
[ -s "$dir/keystore.jks" ] && [ "$dir/truststore.jks" -nt "$here/hosts" ] && exit 0
rm -f "$dir/keystore.jks" "$dir/truststore.jks" "$dir/stub.cer"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=www.api-host.example, O=Stub" \
	-ext "SAN=$san" -keystore "$dir/keystore.jks" -storetype JKS -storepass "$pw" -keypass "$pw"
keytool -exportcert -rfc -alias stub -keystore "$dir/keystore.jks" -storetype JKS -storepass "$pw" -file "$dir/stub.cer"
keytool -importcert -noprompt -alias stub -file "$dir/stub.cer" -keystore "$dir/truststore.jks" -storetype JKS -storepass "$pw"
