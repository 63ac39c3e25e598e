#!/usr/bin/env bash
# Starts the stand-in server (StubServer.java) on a docroot (DOCROOT, by default stubs/docroot),
# waits until it listens, runs the command given, then stops the server.
# Usage: stubs/serve.sh COMMAND [ARGS...]
here=$(cd "$(dirname "$0")" && pwd)
java -Djavax.net.ssl.keyStore="$here/server.p12" -Djavax.net.ssl.keyStorePassword=changeit \
	"$here/StubServer.java" "${DOCROOT:-$here/docroot}" &
pid=$!
for _ in $(seq 150); do
	(echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break
	kill -0 $pid 2>/dev/null || { echo "serve.sh: the stand-in server did not start" >&2; exit 1; }
	sleep 0.2
done
"$@"
rc=$?
kill $pid
wait $pid 2>/dev/null
exit $rc
