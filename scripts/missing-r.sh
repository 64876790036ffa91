#!/bin/bash
# Lists the R.<type>.<name> that the sources read and that the generated R lacks.
# $1: the build directory (target by default); run `mvn -o -q generate-sources` first.
cd "$(dirname "$0")/.."
R=${1:-target}/generated-sources/r/com/jalnotor/football/android/next/R.java
have=$(awk '/public static final class/{t=$5} /public static final int(\[\])? /{n=$NF; sub(/=.*/,"",n); if ($5 ~ /=/) {split($5,a,"=")} print t"."($4=="int[]"?$5:$5)}' "$R" | sed 's/=.*//' | sort -u)
grep -rhoE '(^|[^.a-zA-Z_])R\.(id|layout|string|drawable|color|dimen|array|menu|xml|anim|style|styleable|integer|plurals|raw|font|mipmap|bool|attr)\.[a-zA-Z_0-9]+' src/main/java stubs 2>/dev/null \
  | sed -E 's/^[^R]*R\.//' | sort -u | comm -23 - <(echo "$have")
