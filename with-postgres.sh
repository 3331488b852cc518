#!/bin/bash
# Starts a throwaway PostgreSQL on localhost:54329 with the project's schema, runs "$@", then stops it.
set -e
bin=/usr/lib/postgresql/15/bin
dir=$(mktemp -d)
as=; [ "$(id -u)" = 0 ] && chown postgres "$dir" && as="runuser -u postgres --"
$as $bin/initdb -A trust -U postgres -D "$dir/data" >/dev/null
$as $bin/pg_ctl -s -w -D "$dir/data" -l "$dir/log" -o "-p 54329 -k $dir -c listen_addresses=localhost" start
trap '$as $bin/pg_ctl -s -D "$dir/data" -m fast stop; rm -rf "$dir"' EXIT
$bin/psql -q -v ON_ERROR_STOP=1 -h localhost -p 54329 -U postgres < "$(dirname "$0")/src/main/resources/schema.sql"
"$@"
