#!/bin/sh
# Builds the plugin, puts its jar in run/plugins/ and starts the stand-in server in run/, reading
# console lines from standard input. Options (see README): --with/--without PLUGIN, --version V.
set -e
cd "$(dirname "$0")/.."
mvn -q -B install -f stubs
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -f stubs -Dmdep.outputFile=target/classpath.txt
mkdir -p run/plugins
cp target/christmas-1.0.jar run/plugins/
cd run
exec java -cp "../stubs/target/classes:$(cat ../stubs/target/classpath.txt)" org.bukkit.Console "$@"
