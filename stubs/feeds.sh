#!/usr/bin/env bash
# Runs a command (the tests, the start) with the feed stand-in up: keytool makes the server's key and
# the trust store that the app's JVM reads (pom.xml), stubs/FeedServer.java serves stubs/feeds on
# 127.0.0.1:443, and it is stopped when the command ends.
set -euo pipefail
cd "$(dirname "$0")/.."
keys=stubs/keys
rm -rf "$keys"
mkdir -p "$keys"
keytool -genkeypair -keystore "$keys/server.p12" -storepass changeit -alias feeds -keyalg RSA -keysize 2048 \
    -validity 2 -dname CN=feeds -ext SAN=dns:wallpapers.example,dns:images.example,dns:wallpaper-feed.example,dns:promo-host.example
keytool -exportcert -keystore "$keys/server.p12" -storepass changeit -alias feeds -file "$keys/feeds.cer"
keytool -importcert -noprompt -keystore "$keys/trust.p12" -storetype PKCS12 -storepass changeit -alias feeds \
    -file "$keys/feeds.cer"
java stubs/FeedServer.java stubs/feeds "$keys/server.p12" changeit &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do
    kill -0 $server
    sleep 0.2
done
"$@"
