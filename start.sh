#!/usr/bin/env bash
# The start command: builds the app, then boots it in Robolectric from the manifest's launcher with the
# server stand-in running, and reads commands from standard input, one a line (see README, "Start").
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" host.StartMain
