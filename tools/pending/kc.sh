#!/bin/bash
# Compiles src/main/java + stubs + the generated R (and pending/ unless NOPENDING=1) with kotlinc into OUTDIR,
# log in OUTDIR.log. For finding what keeps pending/ files out of the build; the build itself is `mvn -B test`.
# usage: M=<project dir> tools/pending/kc.sh OUTDIR [kotlinc args]   (run `mvn -B generate-sources` once first)
M=${M:-$(cd "$(dirname "$0")/../.." && pwd)}; O=$1; shift
P=$(cd "$(dirname "$0")/../.." && pwd)
if [ ! -s /tmp/cp.txt ] || [ ! -s /tmp/cpp.txt ] || [ ! -s /tmp/kccp.txt ]; then
  (cd "$P" && mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt -Dmdep.includeScope=compile >/dev/null &&
   mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/cpp.txt -Dmdep.includeScope=provided >/dev/null)
  printf '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.2.21</version></dependency></dependencies></project>' > /tmp/kcpom.xml
  mvn -B -q -f /tmp/kcpom.xml dependency:build-classpath -Dmdep.outputFile=/tmp/kccp.txt >/dev/null
fi
rm -rf $O; mkdir -p $O
CP=$(cat /tmp/cp.txt):$(tr ':' '\n' < /tmp/cpp.txt | grep android-all):$P/target/classes
SRCS="$M/src/main/java $P/target/generated-sources/r"; [ -d $M/stubs ] && SRCS="$SRCS $M/stubs"; [ -d $M/pending ] && [ -z "$NOPENDING" ] && SRCS="$SRCS $M/pending"
java -Xmx6g -cp $(cat /tmp/kccp.txt) org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn "$@" -cp $CP -d $O $SRCS > $O.log 2>&1
echo "kotlinc rc=$?" >> $O.log
